/*
 * Typed holder for the route map screen: a ViewPager2 with a PageHolder, a MaterialCardView, two
 * buttons and an included toolbar binding. It also holds a routeMap view model set through
 * setRouteMap. The base class is given three observable local field slots, so a subclass's watched
 * values are indexed 0 to 2.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.databinding2.ToolbarBinding;
import app.ui.binding2.PageHolder;

import com.lanretix.naviwalkplus.route.routemap.RouteMapViewModel;

public abstract class RouteMapBinding extends ViewDataBinding {
  /**
   * firstButton and secondButton share a type and are separated by the toolbar argument, so
   * swapping them compiles but attaches each field to the other button.
   */
  public RouteMapBinding(Object _bindingComponent, View _root,
      ViewPager2 pager, PageHolder pageHolder, MaterialCardView cardView,
      MaterialButton firstButton, ToolbarBinding toolbarView, MaterialButton secondButton) {
    // Three local field slots, so the localFieldId values seen by a subclass's onFieldChange stay
    // within 0 to 2.
    super(_bindingComponent, _root, 3);
    this.pager = pager;
    this.pageHolder = pageHolder;
    this.cardView = cardView;
    this.firstButton = firstButton;
    this.toolbarView = toolbarView;
    this.secondButton = secondButton;
  }

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final PageHolder pageHolder;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final ToolbarBinding toolbarView;

  @NonNull
  public final MaterialButton secondButton;

  /**
   * Null until setRouteMap is called, and replaceable afterwards while the view fields stay fixed.
   */
  @Bindable
  public RouteMapViewModel routeMap;

  public abstract void setRouteMap(@Nullable RouteMapViewModel routeMap);
}
