/*
 * Holds four text views and the bindable PoiDetailConfirmHeaderUiModel for the shop_info layout. A
 * subclass implements setShop and fills the views. bind attaches an already inflated view through
 * the default binding component.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanretix.naviwalkplus.R;

import app.poi.ui.PoiDetailConfirmHeaderUiModel;

public abstract class ShopInfoBinding extends ViewDataBinding {
  public static final int NONE;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView telText;

  @NonNull
  public final TextView hoursText;

  @Bindable
  public PoiDetailConfirmHeaderUiModel shop;

  static {
    NONE = 0;
  }

  public ShopInfoBinding(Object _bindingComponent, View _root,
      TextView nameText, TextView addressText, TextView telText, TextView hoursText) {
    // No local fields are observed, so model changes reach the views only when setShop is called
    // again.
    super(_bindingComponent, _root, 0);
    this.nameText = nameText;
    this.addressText = addressText;
    this.telText = telText;
    this.hoursText = hoursText;
  }

  public abstract void setShop(@Nullable PoiDetailConfirmHeaderUiModel shop);

    @NonNull
    public static ShopInfoBinding bind(@NonNull View view) {
        return (ShopInfoBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.shop_info);
    }
}
