/*
 * Declares a bindable label string and a selected DrawableValue for the selection layout, with
 * both setters left abstract. bind attaches an already inflated view through the default binding
 * component.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanretix.naviwalkplus.R;

import app.ui.image.DrawableValue;

public abstract class SelectionBinding extends ViewDataBinding {
  public static final int NONE;

  @Bindable
  public String label;

  @Bindable
  public DrawableValue selectedItem;

  static {
    NONE = 0;
  }

  public abstract void setSelectedItem(@Nullable DrawableValue selectedItem);

  public abstract void setLabel(@Nullable String label);

  /**
   * Unlike the other bindings here, this one takes its local field count from the subclass instead
   * of fixing it at zero.
   */
  public SelectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

    @NonNull
    public static SelectionBinding bind(@NonNull View view) {
        return (SelectionBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.selection);
    }
}
