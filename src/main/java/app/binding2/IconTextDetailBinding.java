/*
 * Abstract binding for a fare list row with an icon and title, subtitle and value texts; its
 * static bind call asks the data binding mapper for the binding of an already inflated
 * route_fare_list_item view.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;
import com.lanretix.naviwalkplus.route.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fare.FareListUiModel;

public abstract class IconTextDetailBinding extends ViewDataBinding {
  public static final int DEFAULT_VIEW_ID = 0;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * The base class assigns neither this field nor detailData below, so both start null.
   */
  @Bindable
  public FareListUiModel mDetailData;

  public IconTextDetailBinding(View _root, ImageView iconView, TextView subtitleText,
      TextView titleText, TextView valueText, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.iconView = iconView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Bindable
  public FareListUiModel detailData;

  public abstract void setDetailData(@Nullable FareListUiModel detailData);

  /**
   * Binds an inflated route_fare_list_item view through the data binding mapper.
   */
  @NonNull
  public static IconTextDetailBinding bind(@NonNull View view) {
    // The cast throws ClassCastException if the mapper returns a binding of another type for this
    // layout.
    return (IconTextDetailBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.route_fare_list_item);
  }
}
