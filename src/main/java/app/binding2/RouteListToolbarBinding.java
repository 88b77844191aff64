/*
 * Typed holder pairing a route RecyclerView with an included toolbar binding. The one observable
 * slot given to the base class is the one RouteListToolbarBindingImpl uses for that toolbar.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.ToolbarBinding;

public abstract class RouteListToolbarBinding extends ViewDataBinding {
  public RouteListToolbarBinding(Object _bindingComponent, View _root,
      RecyclerView routeList, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, 1);
    this.routeList = routeList;
    this.toolbar = toolbar;
  }

  @NonNull
  public final RecyclerView routeList;

  @NonNull
  public final ToolbarBinding toolbar;
}
