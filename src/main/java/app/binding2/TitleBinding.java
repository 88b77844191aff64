/*
 * Abstract binding for a single title TextView driven by a car fare header model that subclasses
 * receive through setTitleData.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import car.fare.CarFareHeaderUiModel;

public abstract class TitleBinding extends ViewDataBinding {
  public static final int DEFAULT_VIEW_ID = 0;

  @NonNull
  public final TextView titleText;

  /**
   * Starts null; TitleBindingImpl.setTitleData stores into it.
   */
  @Bindable
  public CarFareHeaderUiModel mTitleData;

  public TitleBinding(Object _bindingComponent, View _root, TextView titleText) {
    super(_bindingComponent, _root, 0);
    this.titleText = titleText;
  }

  public abstract void setTitleData(@Nullable CarFareHeaderUiModel titleData);
}
