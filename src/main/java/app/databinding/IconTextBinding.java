/*
 * Declares the icon and label views and the bindable PoiImageDetailUiModel for the icon_text
 * layout. A subclass supplies setState, and bind attaches to an already inflated view through the
 * default binding component, then casts the result to this type.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanretix.naviwalkplus.R;

import app.poi.image.PoiImageDetailUiModel;

public abstract class IconTextBinding extends ViewDataBinding {
  public static final int NONE;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView iconImage;

  @Bindable
  public PoiImageDetailUiModel state;

  static {
    NONE = 0;
  }

  public IconTextBinding(View _root, ImageView iconImage, TextView labelText,
      Object _bindingComponent) {
    // Passes zero as the local field count, so this binding observes no fields of its own. A
    // change in the state reaches the views only through setState.
    super(_bindingComponent, _root, 0);
    this.labelText = labelText;
    this.iconImage = iconImage;
  }

  public abstract void setState(@Nullable PoiImageDetailUiModel state);

  @NonNull
  public static IconTextBinding bind(@NonNull View view) {
    return (IconTextBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.icon_text);
  }
}
