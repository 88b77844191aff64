package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.poi.image.PoiImageDetailUiModel;

public final class IconTextBindingImpl extends IconTextBinding  {

  @NonNull
  public final ConstraintLayout mboundView0;

  public IconTextBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // mapBindings resolves three bound views with no included layouts or extra ids: slot 0 is the
    // root ConstraintLayout, slot 1 the icon and slot 2 the label.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, null));
  }
  private IconTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(root, (android.widget.ImageView) bindings[1]
        , (TextView) bindings[2], bindingComponent);
    this.labelText.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.iconImage.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs, so any pending 0x1 bit is replaced by the full-refresh bit.
      // The 0x3 mask in executeBindings still covers that bit.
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
    // 24 is the only variable id accepted, the same id setState reports. Any other id returns
    // false, so the caller learns the variable does not belong to this layout.
    if (24 == variableId) {
      setState((PoiImageDetailUiModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setState(@Nullable PoiImageDetailUiModel State) {
    this.state = State;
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
      // The flags are read and zeroed inside one lock. A setState that lands during this pass
      // therefore sets a fresh bit and schedules another rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    PoiImageDetailUiModel state = this.state;
    java.lang.String stateImageUrl = null;
    app.ui.image.DrawableValue stateErrorDrawableValue = null;
    app.style.TextValue stateCopyright = null;

    // Example: after only setState, dirtyFlags is 0x1. Then 0x1 & 0x3 rebinds the text and image,
    // while 0x1 & 0x2 is zero and the padding step is skipped. A null state leaves all three
    // values null, and they are still bound.
    if ((dirtyFlags & 0x3L) != 0) {

        if (state != null) {
            // read state.imageUrl
            stateImageUrl = state.getImageUrl();
            // read state.errorDrawableValue
            stateErrorDrawableValue = state.getErrorDrawableValue();
            // read state.copyright
            stateCopyright = state.getCopyright();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      app.adapters.TextBindingsKt.bindText(this.labelText, stateCopyright);
      app.adapters.ImageBindingsKt.bindImage(this.iconImage, stateImageUrl, null, stateErrorDrawableValue, false, false);
    }
    if ((dirtyFlags & 0x2L) != 0) {
      app.adapters.ViewBindingsKt.bindInsetPadding(this.mboundView0, null, Boolean.TRUE, null, null);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): state
      flag 1 (0x2L): null
    flag mapping end*/
}
