package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding3 extends ViewDataBinding {
  /**
   * Unlike the sibling bindings, this constructor takes the binding component last. Callers must
   * pass the arguments in this order.
   */
  public IconTextBinding3(View _root, ImageView icon, TextView label, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.icon = icon;
    this.label = label;
  }

  public static final int ROOT_INDEX = 0;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;
}
