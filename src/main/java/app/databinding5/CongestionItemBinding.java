/*
 * Declares the holder for a congestion list row that shows one title text bound from a
 * car-congestion item model. The row watches no observable fields, so the super call reserves zero
 * slots. A concrete subclass implements setCongestionItem to store the model and schedule a
 * rebind.
 */
package app.databinding5;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion.SydeLiaCongestionTabUiModel.CongestionItemUiModel.CarCongestionItemUiModel;

public abstract class CongestionItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @Bindable
  public CarCongestionItemUiModel congestionItem;

  public static final int defaultFlag = 0x0;

  public CongestionItemBinding(Object _bindingComponent, View _root,
      TextView titleText) {
    super(_bindingComponent, _root, 0);
    this.titleText = titleText;
  }

  /**
   * A null model is allowed; the subclass decides what the title shows then.
   */
  public abstract void setCongestionItem(@Nullable CarCongestionItemUiModel model);
}
