/*
 * Abstract binding that holds two MaterialButtons and offers a static bind call returning the
 * typed binding for an inflated item_two_button view.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;
import com.lanretix.naviwalkplus.route.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class TwoButtonBinding extends ViewDataBinding {
  public static final int DEFAULT_VIEW_ID = 0;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  public TwoButtonBinding(Object _bindingComponent, View _root,
      MaterialButton firstButton, MaterialButton secondButton) {
    super(_bindingComponent, _root, 0);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  /**
   * Binds an inflated item_two_button view through the data binding mapper.
   */
  @NonNull
  public static TwoButtonBinding bind(@NonNull View view) {
    // DataBindingUtil.getDefaultComponent supplies the binding component; the cast throws
    // ClassCastException if the mapper returns a binding of another type.
    return (TwoButtonBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_two_button);
  }
}
