/*
 * Typed holder for the route history screen. It holds the route RecyclerView, the included toolbar
 * as its own ToolbarBinding, and the history view model set through setHistory.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.ToolbarBinding;

import com.lanretix.naviwalkplus.route.routehistory.RouteHistoryListViewModel;

public abstract class RouteHistoryBinding extends ViewDataBinding {
  public RouteHistoryBinding(Object _bindingComponent, View _root,
      RecyclerView routeList, ToolbarBinding toolbar) {
    // The single observable slot is the one RouteHistoryBindingImpl uses for the included toolbar,
    // which is index 0 in its onFieldChange.
    super(_bindingComponent, _root, 1);
    this.routeList = routeList;
    this.toolbar = toolbar;
  }

  @NonNull
  public final RecyclerView routeList;

  @NonNull
  public final ToolbarBinding toolbar;

  @Bindable
  public RouteHistoryListViewModel history;

  public abstract void setHistory(@Nullable RouteHistoryListViewModel history);
}
