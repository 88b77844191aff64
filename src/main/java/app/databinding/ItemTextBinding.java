/*
 * Holds the title and value text views and the bindable PoiDetailItemUiModel for the item_text
 * layout. setItem is left to a subclass, and bind attaches an already inflated view through the
 * default binding component.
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

import app.poi.ui.PoiDetailItemUiModel;

public abstract class ItemTextBinding extends ViewDataBinding {
  public static final int NONE;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @Bindable
  public PoiDetailItemUiModel item;

  static {
    NONE = 0;
  }

  public ItemTextBinding(Object _bindingComponent, View _root,
      TextView titleText, TextView valueText) {
    // No local fields are observed, so item updates reach the views only when setItem is called
    // again.
    super(_bindingComponent, _root, 0);
    this.titleText = titleText;
    this.valueText = valueText;
  }

  public abstract void setItem(@Nullable PoiDetailItemUiModel item);

  @NonNull
  public static ItemTextBinding bind(@NonNull View view) {
    return (ItemTextBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_text);
  }
}
