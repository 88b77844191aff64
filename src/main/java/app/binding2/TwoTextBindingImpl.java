/*
 * Binds a TrainFareHeaderUiModel to two text views: firstText gets the item's string resource id
 * and secondText gets its display fare. setItem sets bit 0x1 and requests a rebind.
 * executeBindings clears the bits and reads both item properties again when 0x1 or the full-rebind
 * bit 0x2 is set. Nothing inside the item is observed, so changes there are not seen until setItem
 * or invalidateAll runs again.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

public final class TwoTextBindingImpl extends TwoTextBinding {

    
    
    
    public TwoTextBindingImpl(java.lang.Object bindingComponent, View root, TextView firstText, TextView secondText) {
        super(bindingComponent, root, firstText, secondText);
    }
    
    
    /**
     * Bits: 0x1 item, 0x2 full rebind. It starts at 0, and this constructor does not invalidate,
     * so the views stay unbound until setItem or invalidateAll.
     */
    public long mDirtyFlags;
    
    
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
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
    
        return false;
    }
    
    
    /**
     * Only id 24 is handled, and it is cast to TrainFareHeaderUiModel; any other id returns false.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (24 == variableId) {
            setItem((app.ui.fragment.TrainFareHeaderUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable app.ui.fragment.TrainFareHeaderUiModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    
    
    /**
     * Nothing is observed, so there is never a field change to act on.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    
    
    
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemIcFareTextRes = 0;
        app.ui.fragment.TrainFareHeaderUiModel item = mItem;
        app.style.TextValue itemDisplayFare = null;

        // 0x3 matches the item bit or the full-rebind bit. Both properties are read together, so a
        // change to either refreshes both views.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.icFareTextRes
                    itemIcFareTextRes = item.getIcFareTextRes();
                    // read item.displayFare
                    itemDisplayFare = item.getDisplayFare();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // setText(int) treats the value as a string resource id to look up, not as a number to
            // display.
            this.firstText.setText(itemIcFareTextRes);
            app.adapters.TextBindingsKt.bindText(this.secondText, itemDisplayFare);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
