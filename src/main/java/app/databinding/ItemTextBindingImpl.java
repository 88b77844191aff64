/*
 * Fills the title and value text views from a PoiDetailItemUiModel. setItem records the model with
 * dirty bit 0x1 and requests a rebind. executeBindings then reads the label and value and hands
 * each to bindText. The views arrive through the constructor already resolved.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.poi.ui.PoiDetailItemUiModel;

public final class ItemTextBindingImpl extends ItemTextBinding  {

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Registers the space view id at binding slot 3 in the lookup table used when views are mapped
    // by id.
    sViewsWithIds.put(app.R.id.space, 3);
  }

  public ItemTextBindingImpl(Object bindingComponent, View root, TextView titleText, TextView valueText) {
    super(bindingComponent, root, titleText, valueText);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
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
    // 24 is the only variable id accepted, matching the id setItem reports. Other ids return
    // false.
    if (24 == variableId) {
      setItem((PoiDetailItemUiModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable PoiDetailItemUiModel Item) {
    this.item = Item;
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
      // Reading and zeroing the flags together under the lock means a setItem that lands during
      // this pass sets a new bit for the next rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    PoiDetailItemUiModel item = this.item;
    app.style.TextValue itemLabel = null;
    app.style.TextValue itemValue = null;

    // A null item leaves both label and value null, and both are still passed to bindText.
    if ((dirtyFlags & 0x3L) != 0) {

        if (item != null) {
            // read item.label
            itemLabel = item.getLabel();
            // read item.value
            itemValue = item.getValue();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      app.adapters.TextBindingsKt.bindText(this.titleText, itemLabel);
      app.adapters.TextBindingsKt.bindText(this.valueText, itemValue);
    }
  }
  // dirty flag
  public long mDirtyFlags;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
