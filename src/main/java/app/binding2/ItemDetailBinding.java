/*
 * Binds the route screenshot's header. A protected constructor stores the root's eleven child
 * views, ten TextViews and one divider View, in public final fields, and the header model is kept
 * in mItemData. setItemData is abstract, so storing and applying the model belongs to a subclass,
 * while getItemData only reads the field.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import route.screenshot.ui.RouteDetailScreenshotHeaderUiModel;

/**
 * Binding of the route detail header shown in the route screenshot (item_route_detail_header).
 */
public abstract class ItemDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView arrivalPoiText;

  @NonNull
  public final TextView fromToDateTimeText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView departurePoiText;

  @NonNull
  public final TextView transitCountView;

  @NonNull
  public final TextView commuterPassFareView;

  @NonNull
  public final TextView displayFareView;

  @NonNull
  public final TextView displayDateAttentionView;

  @NonNull
  public final TextView distanceView;

  @NonNull
  public final TextView travelMinuteView;

  @NonNull
  public final TextView calorieView;

  @Nullable
  public RouteDetailScreenshotHeaderUiModel mItemData;

  protected ItemDetailBinding(Object bindingComponent, View root, TextView arrivalPoiText,
      TextView fromToDateTimeText, View divider, TextView departurePoiText,
      TextView transitCountView, TextView commuterPassFareView, TextView displayFareView,
      TextView displayDateAttentionView, TextView distanceView, TextView travelMinuteView,
      TextView calorieView) {
    // A local field count of zero: no observable field of this layout is tracked for changes.
    super(bindingComponent, root, 0);
    this.arrivalPoiText = arrivalPoiText;
    this.fromToDateTimeText = fromToDateTimeText;
    this.divider = divider;
    this.departurePoiText = departurePoiText;
    this.transitCountView = transitCountView;
    this.commuterPassFareView = commuterPassFareView;
    this.displayFareView = displayFareView;
    this.displayDateAttentionView = displayDateAttentionView;
    this.distanceView = distanceView;
    this.travelMinuteView = travelMinuteView;
    this.calorieView = calorieView;
  }

  public abstract void setItemData(@Nullable RouteDetailScreenshotHeaderUiModel itemData);

  @Nullable
  public RouteDetailScreenshotHeaderUiModel getItemData() {
    return mItemData;
  }
}
