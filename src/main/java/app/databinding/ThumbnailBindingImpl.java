/*
 * Shows a PoiDetailConfirmImageUiModel as an image plus a count text. setThumbnail stores the
 * model, sets bit 0x1 and requests a rebind. executeBindings binds the image URL and the
 * image-count text. The constructor resolves three views (root layout at slot 0, image at 1, text
 * at 2), clears their tags and invalidates, so the first pass always runs.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.imageview.ShapeableImageView;

import app.poi.ui.PoiDetailConfirmImageUiModel;

public final class ThumbnailBindingImpl extends ThumbnailBinding  {

  /**
   * Only this subclass holds the count text view; the base type exposes just the image.
   */
  @NonNull
  public final TextView text;

  public ThumbnailBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, null));
  }
  private ThumbnailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (ShapeableImageView) bindings[1]
        );
    this.image.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.text = (TextView) bindings[2];
    this.text.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // The assignment replaces pending bits with 0x2, which the single 0x3 mask still covers.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags == 0) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 24 is the only variable id accepted, the same id setThumbnail reports. Other ids return
    // false.
    if (24 == variableId) {
      setThumbnail((PoiDetailConfirmImageUiModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setThumbnail(@Nullable PoiDetailConfirmImageUiModel Thumbnail) {
    this.thumbnailModel = Thumbnail;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Taking and zeroing the flags under one lock keeps a setThumbnail that lands during this
      // pass for the next rebind.
      mDirtyFlags = 0;
    }
    PoiDetailConfirmImageUiModel thumbnailModel = this.thumbnailModel;
    app.style.TextValue thumbnailModelImageCountText = null;
    java.lang.String thumbnailModelImageUrl = null;

    // Both bits share one mask, 0x3, so a new model (0x1) and a full refresh (0x2) do the same
    // work. A null model binds a null URL and a null text.
    if ((dirtyFlags & 0x3L) != 0) {

        if (thumbnailModel != null) {
            // read thumbnailModel.imageUrl
            thumbnailModelImageUrl = thumbnailModel.getImageUrl();
            // read thumbnailModel.imageCountText
            thumbnailModelImageCountText = thumbnailModel.getImageCountText();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      app.adapters.ImageBindingsKt.bindImage(this.image, thumbnailModelImageUrl, null, null, false, false);
      app.adapters.TextBindingsKt.bindText(this.text, thumbnailModelImageCountText);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): thumbnail
      flag 1 (0x2L): null
    flag mapping end*/
}
