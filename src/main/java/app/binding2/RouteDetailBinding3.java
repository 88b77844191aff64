/*
 * Typed holder for the route detail layout: a root ConstraintLayout, two RecyclerViews and a
 * MaterialToolbar, all captured at construction. A detail view model slot is filled through
 * setDetail. The base class is told to track one observable local field.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel;

public abstract class RouteDetailBinding3 extends ViewDataBinding {
  public RouteDetailBinding3(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout, RecyclerView listView, RecyclerView secondList,
      MaterialToolbar toolbar) {
    // One local field slot, so a subclass's onFieldChange can only receive localFieldId 0.
    super(_bindingComponent, _root, 1);
    this.rootLayout = rootLayout;
    this.listView = listView;
    this.secondList = secondList;
    this.toolbar = toolbar;
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Null until setDetail runs. The views are final, but this reference can be replaced at any
   * time.
   */
  @Bindable
  public RouteDetailViewModel detail;

  public abstract void setDetail(@Nullable RouteDetailViewModel detail);
}
