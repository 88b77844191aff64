/*
 * Pushes a PoiDetailConfirmHeaderUiModel into four text views. setShop records the model with
 * dirty bit 0x1 and schedules a rebind. executeBindings reads eight values from it. For three of
 * the views it pairs a visibility flag with a text through setGoneUnless and bindText, and it adds
 * a text color on one of them. The fourth view gets a plain string. Bit 0x2 marks a full refresh,
 * which also sets the drawable size on two views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.poi.ui.PoiDetailConfirmHeaderUiModel;

public final class ShopInfoBindingImpl extends ShopInfoBinding  {

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(app.R.id.holidayText, 5);
  }

  public ShopInfoBindingImpl(Object bindingComponent, View root, TextView nameText,
      TextView addressText, TextView telText, TextView hoursText) {
    super(bindingComponent, root, nameText, addressText, telText, hoursText);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // The assignment replaces any pending bits with 0x2. Both executeBindings masks include that
      // bit, so nothing is skipped.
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
    // 24 is the only variable id accepted, matching the id setShop reports. Other ids return
    // false.
    if (24 == variableId) {
      setShop((PoiDetailConfirmHeaderUiModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setShop(@Nullable PoiDetailConfirmHeaderUiModel Shop) {
    this.shop = Shop;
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
      // Reading and zeroing the flags under one lock keeps a setShop that lands during this pass
      // for the next rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    PoiDetailConfirmHeaderUiModel shop = this.shop;
    boolean hasOpeningStatusText = false;
    boolean hasDisplayCategory = false;
    app.style.TextValue openingStatusText = null;
    java.lang.String nameString = null;
    app.style.TextValue distanceText = null;
    boolean hasDistanceText = false;
    app.style.ColorValue openingStatusColor = null;
    app.style.TextValue displayCategory = null;

    // Example: setShop alone gives dirtyFlags 0x1. Then 0x1 & 0x3 rereads and rebinds the texts,
    // but 0x1 & 0x2 is zero, so the drawable sizes set on the last full refresh are left alone.
    if ((dirtyFlags & 0x3L) != 0) {

        // A null shop leaves all three flags false and all texts null, and these defaults are
        // still bound.
        if (shop != null) {
            // read shop.name
            nameString = shop.getName();
            // read shop.hasDistanceText
            hasDistanceText = shop.getHasDistanceText();
            // read shop.distanceText
            distanceText = shop.getDistanceText();
            // read shop.openingStatusColor
            openingStatusColor = shop.getOpeningStatusColor();
            // read shop.openingStatusText
            openingStatusText = shop.getOpeningStatusText();
            // read shop.displayCategory
            displayCategory = shop.getDisplayCategory();
            // read shop.hasOpeningStatusText
            hasOpeningStatusText = shop.getHasOpeningStatusText();
            // read shop.hasDisplayCategory
            hasDisplayCategory = shop.getHasDisplayCategory();
        }
    }
    if ((dirtyFlags & 0x2L) != 0) {
      // The size 16 is constant, so it is applied only on a full refresh.
      app.adapters.TextBindingsKt.bindDrawableSize(this.nameText, 16);
      app.adapters.TextBindingsKt.bindDrawableSize(this.addressText, 16);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      app.adapters.ViewBindingsKt.setGoneUnless(this.nameText, hasDistanceText);
      app.adapters.TextBindingsKt.bindText(this.nameText, distanceText);
      app.adapters.ViewBindingsKt.setGoneUnless(this.addressText, hasOpeningStatusText);
      app.adapters.TextBindingsKt.bindText(this.addressText, openingStatusText);
      app.adapters.TextBindingsKt.bindTextColor(this.addressText, openingStatusColor);
      app.adapters.ViewBindingsKt.setGoneUnless(this.telText, hasDisplayCategory);
      app.adapters.TextBindingsKt.bindText(this.telText, displayCategory);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hoursText, nameString);
    }
  }
  // dirty flag
  public long mDirtyFlags;
  /* flag mapping
      flag 0 (0x1L): shop
      flag 1 (0x2L): null
    flag mapping end*/
}
