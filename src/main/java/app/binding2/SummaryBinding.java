/*
 * Holds the views of a route history list row and a bindable RouteHistoryListItemUiModel that is
 * set through the abstract setItem. The row includes a divider layout, which is bound by its own
 * BooleanBindingBase.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.databinding2.BooleanBindingBase;
import app.routehistory2.RouteHistoryListItemUiModel;

public abstract class SummaryBinding extends ViewDataBinding {
  public static final int ZERO;

  /**
   * A child binding rather than a view, so invalidation, pending checks, the lifecycle owner and
   * binding passes have to be forwarded to it, as SummaryBindingImpl does.
   */
  @NonNull
  public final BooleanBindingBase divider;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView unitView;

  @Bindable
  public RouteHistoryListItemUiModel mItem;

  static {
    ZERO = 0;
  }

  public SummaryBinding(Object _bindingComponent, View _root,
      BooleanBindingBase divider, TextView titleView, ConstraintLayout container,
      TextView subtitleView, ImageView iconView, TextView valueView, TextView unitView) {
    // One local field slot, which onFieldChange in SummaryBindingImpl treats as the divider
    // binding.
    super(_bindingComponent, _root, 1);
    this.divider = divider;
    this.titleView = titleView;
    this.container = container;
    this.subtitleView = subtitleView;
    this.iconView = iconView;
    this.valueView = valueView;
    this.unitView = unitView;
  }

  public abstract void setItem(@Nullable RouteHistoryListItemUiModel item);
}
