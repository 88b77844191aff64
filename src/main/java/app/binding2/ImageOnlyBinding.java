/*
 * Typed holder for a layout whose only bound view is one ImageView, kept in the final image field,
 * with no observable local fields.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageOnlyBinding extends ViewDataBinding {
  public ImageOnlyBinding(Object _bindingComponent, View _root, ImageView image) {
    super(_bindingComponent, _root, 0);
    this.image = image;
  }

  public static final int ROOT_INDEX = 0;

  @NonNull
  public final ImageView image;
}
