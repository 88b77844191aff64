/*
 * Holds an icon view and a label view for a layout that binds no variables; the zero passed to the
 * base class means no observable local fields.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {
  public static final int ZERO;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  static {
    ZERO = 0;
  }

  /**
   * The root view comes first and the binding component last, unlike the other bindings in this
   * package.
   */
  public IconTextBinding(View _root, ImageView icon, TextView label, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.icon = icon;
    this.label = label;
  }
}
