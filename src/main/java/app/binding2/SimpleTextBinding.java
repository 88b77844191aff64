package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a layout whose only view is a single text view, with no bindable variables.
 */
public abstract class SimpleTextBinding extends ViewDataBinding {
  public static final int DEFAULT_VIEW_ID = 0;

  @NonNull
  public final TextView text;

  public SimpleTextBinding(Object _bindingComponent, View _root, TextView text) {
    super(_bindingComponent, _root, 0);
    this.text = text;
  }
}
