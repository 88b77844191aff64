/*
 * Copies a FareSeatUiModel onto a fare seat row. setModel stores the model, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll replaces the flags with 0x2. executeBindings takes and
 * clears the flags under the lock; when either bit is set it reads four model values and writes
 * them to the check icon, the fare text and its color, and the seat name.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.style.ColorValue;
import app.style.TextValue;
import fare.FareSeatUiModel;

public final class CardBinding extends AbstractCardBinding  {

    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131297223, 4);
    }

    /**
     * Guarded by this object's lock; setModel and invalidateAll set it, and executeBindings reads
     * and clears it.
     */
    public long mDirtyFlags;

    @Override
    public void setModel(@Nullable FareSeatUiModel cardState) {
        this.cardState = cardState;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Observers registered for id 24 are told before the rebind is scheduled; setVariable maps
        // the same id back to setModel.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the flags under the lock means a setModel arriving during this pass
        // sets a fresh bit and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // cardState
        FareSeatUiModel cardState = this.cardState;
        // cardState.showCheckIcon
        boolean cardStateShowCheckIcon = false;
        // cardState.seatName
        String cardStateSeatName = null;
        // cardState.checkColor
        ColorValue.ResourceColor cardStateCheckColor = null;
        // cardState.displayFare
        TextValue cardStateDisplayFare = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model every value keeps its default: setGoneUnless gets false for
                // the icon, and the texts and color receive null.
                if (cardState != null) {
                    // read cardState.showCheckIcon
                    cardStateShowCheckIcon = cardState.getShowCheckIcon();
                    // read cardState.seatName
                    cardStateSeatName = cardState.getSeatName();
                    // read cardState.checkColor
                    cardStateCheckColor = cardState.getCheckColor();
                    // read cardState.displayFare
                    cardStateDisplayFare = cardState.getDisplayFare();
                }

        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingsKt.setGoneUnless(this.imageView, cardStateShowCheckIcon);
            TextBindingsKt.bindText(this.titleText, cardStateDisplayFare);
            TextBindingsKt.bindTextColor(this.titleText, cardStateCheckColor);
            TextViewBindingAdapter.setText(this.subtitleText, cardStateSeatName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping a pending 0x1; executeBindings handles 0x1 and 0x2
            // alike, so every view is still rebound.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 24 is accepted; any other id returns false and leaves the model unchanged. A
        // value that is not a FareSeatUiModel makes the cast throw ClassCastException.
        if (24 == variableId) {
            setModel((FareSeatUiModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public CardBinding(View root, ImageView imageView, TextView titleText, TextView subtitleText, Object binding) {
        super(root, imageView, titleText, subtitleText, binding);

    }

}
