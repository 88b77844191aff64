/*
 * Holds the ShapeableImageView and the bindable PoiDetailConfirmImageUiModel for the thumbnail
 * layout. setThumbnail is left to a subclass, and bind attaches an already inflated view through
 * the default binding component.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanretix.naviwalkplus.R;

import com.google.android.material.imageview.ShapeableImageView;

import app.poi.ui.PoiDetailConfirmImageUiModel;

public abstract class ThumbnailBinding extends ViewDataBinding {
  public static final int NONE;

  @NonNull
  public final ShapeableImageView image;

  @Bindable
  public PoiDetailConfirmImageUiModel thumbnailModel;

  static {
    NONE = 0;
  }

  public ThumbnailBinding(Object _bindingComponent, View _root,
      ShapeableImageView image) {
    // No local fields are observed, so a model change reaches the view only through another
    // setThumbnail call.
    super(_bindingComponent, _root, 0);
    this.image = image;
  }

  public abstract void setThumbnail(@Nullable PoiDetailConfirmImageUiModel thumbnailModel);

    @NonNull
    public static ThumbnailBinding bind(@NonNull View view) {
        return (ThumbnailBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.thumbnail);
    }
}
