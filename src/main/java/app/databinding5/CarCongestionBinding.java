/*
 * Binds one car's congestion row: a single TextView whose start padding and text come from the
 * bound car congestion item. The setter stores the item and sets bit 1 of mDirtyFlags, and
 * invalidateAll sets bit 2. Either bit makes executeBindings re-read the item and push both values
 * to the view. The flags are read and cleared under the object's lock, so a change made while a
 * pass runs is left for the next pass.
 */
package app.databinding5;

import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion.SydeLiaCongestionTabUiModel.CongestionItemUiModel.CarCongestionItemUiModel;
import com.lanretix.naviwalkplus.domainmodel.diagram.sydelia.CarCongestion;

public final class CarCongestionBinding extends CongestionItemBinding {

    /**
     * Bit mask of pending work: 1 means the item changed and 2 means everything must be rebound.
     * It holds -1 only between the super chain and the invalidateAll call in the mapping
     * constructor.
     */
    public long mDirtyFlags;

    /**
     * The view-and-component constructor that the layout's mapper calls: it maps the layout's views
     * and clears their binding tags once they are held in fields.
     */
    public CarCongestionBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private CarCongestionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(// A count of 1 gives only slot 0, so the layout's root must be the TextView.
        bindingComponent, root, (TextView) bindings[0]);
        mDirtyFlags = -1L;
        titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public CarCongestionBinding(Object bindingComponent, View root, TextView titleText) {
        super(bindingComponent, root, titleText);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting rather than ORing drops bit 1, because bit 2 alone already makes
            // executeBindings rebind every value.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 24 is accepted; any other id returns false, so the caller learns that the
        // variable does not belong to this binding.
        if (24 == variableId)
            this.setCongestionItem((CarCongestionItemUiModel) variable);
        else variableSet = false;

        return variableSet;
    }

    @Override
    public void setCongestionItem(@Nullable CarCongestionItemUiModel congestionItem) {
        // The item is stored before bit 1 is set, so a pass that sees the bit also reads this
        // item.
        this.congestionItem = congestionItem;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Returning false for every change means that observable fields never trigger a rebind of
        // this row.
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags;
        CarCongestion carCongestion = null;
        String carName = null;
        float paddingStartDimen = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        CarCongestionItemUiModel congestionItem = this.congestionItem;
        boolean isFirstCar = false;

        // With a null item, isFirstCar stays false and carName stays null, so the view gets the
        // non-first-car padding and a null text. For example, after invalidateAll dirtyFlags is 2,
        // 3 & 2 is nonzero, and both values are re-read.
        if ((3L & dirtyFlags) != 0) {
            if (congestionItem != null) {
                isFirstCar = congestionItem.isFirstCar();
                carCongestion = congestionItem.getCarCongestion();
            }

            if (dirtyFlags != 0)
                dirtyFlags |= isFirstCar ? 8 : 4;

            // the first car uses a different start padding than the other cars
            paddingStartDimen = this.titleText.getResources().getDimension(
                    isFirstCar
                            ? 2131165358
                            : 2131165359
            );

            // An item whose car congestion is null still leaves the name null.
            if (carCongestion != null)
                carName = carCongestion.getCarName();
        }

        if ((dirtyFlags & 3L) != 0) {
            ViewBindingAdapter.setPaddingStart(titleText, paddingStartDimen);
            TextViewBindingAdapter.setText(this.titleText, carName);
        }
    }
}
