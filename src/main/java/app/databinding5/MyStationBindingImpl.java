/*
 * Binds a row's transport icon and line name from one model. Construction maps three slots, clears
 * their binding tags and calls invalidateAll. setMyStation sets bit 1 and invalidateAll sets bit 2
 * of mDirtyFlags. executeBindings takes and clears those bits under the lock, then re-reads both
 * values whenever either bit was set, and passes null for both when there is no model.
 */
package app.databinding5;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ImageBindingsKt;
import app.ui.routemodel.TransportIconUiModel;
import com.lanretix.naviwalkplus.diagram.mystation.MyStationLineSelectItemUiModel;

public final class MyStationBindingImpl extends MyStationBinding {

    /**
     * Zero until the mapping constructor sets it to -1, after which invalidateAll sets it to 2.
     * The constructor that takes the views directly leaves it at zero.
     */
    public long mDirtyFlags;

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        if (24 == variableId)
            this.setMyStation((MyStationLineSelectItemUiModel) variable);
        else variableSet = false;

        return variableSet;
    }

    @Override
    public void setMyStation(@Nullable MyStationLineSelectItemUiModel myStation) {
        // The model is stored before bit 1 is set, so a pass that sees the bit also reads this
        // model.
        this.myStation = myStation;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags;
        TransportIconUiModel icon = null;
        String lineName = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        MyStationLineSelectItemUiModel myStation = this.myStation;
        if ((3L & dirtyFlags) != 0) {
            if (myStation != null) {
                lineName = myStation.getLineName();
                icon = myStation.getIcon();
            }
        }
        if ((dirtyFlags & 3L) != 0) {
            ImageBindingsKt.bindTransportIcon(this.iconView, icon);
            TextViewBindingAdapter.setText(this.nameText, lineName);
        }
    }

    /**
     * The view-and-component constructor that the layout's mapper calls: it maps the layout's views
     * and clears their binding tags once they are held in fields.
     */
    public MyStationBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Three slots: slot 0 is the root ConstraintLayout, slot 1 the icon and slot 2 the name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private MyStationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are reordered to match the public constructor, which takes the root first
        // and the component last.
        this(root, (ImageView) bindings[1], (TextView) bindings[2], bindingComponent);
        mDirtyFlags = -1L;
        iconView.setTag(null);
        nameText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the -1 set above with 2 and schedules the first pass.
        invalidateAll();
    }

    public MyStationBindingImpl(View root, ImageView iconView, TextView nameText, Object bindingComponent) {
        super(root, iconView, nameText, bindingComponent);
    }
}
