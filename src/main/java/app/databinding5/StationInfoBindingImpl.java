/*
 * Binds a line operation row and routes clicks on it to the model's click action. executeBindings
 * pushes the texts, icon, status color and visibility whenever bit 1 (set by setStationInfo) or
 * bit 2 (set by invalidateAll) is pending. It attaches the click listener only on a pass with bit
 * 2 set. The listener is built with this binding as its IndexCallback, and onIndexSelected reads
 * the model that is bound at the moment it runs.
 */
package app.databinding5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.adapters.ImageBindingsKt;
import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.ui.listener.IndexClickListener;
import app.style.ColorValue;
import app.style.TextValue;
import app.ui.routemodel.TransportIconUiModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import lineoperation.LineOperationItemUiModel;

public final class StationInfoBindingImpl extends StationInfoBinding implements IndexClickListener.IndexCallback {

    /**
     * Created once in the constructor with this binding as its callback and 1 as its second
     * argument; the same instance serves every model bound later.
     */
    @Nullable
    public final IndexClickListener clickListener;
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    @Override
    public void onIndexSelected(int position) {
        // The model is read when the callback runs, so the action belongs to whatever model is
        // bound at that moment. Without a model or a click action, nothing happens.
        LineOperationItemUiModel stationInfo = this.stationInfo;
        if (stationInfo != null) {
            Function0<Unit> clickAction = stationInfo.clickAction;
            if (clickAction != null) {
                Unit result = clickAction.invoke();
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        TextValue timeStamp = null;
        TransportIconUiModel icon = null;
        TextValue lineName = null;
        ColorValue statusColor = null;
        boolean hasClickAction = false;
        TextValue status = null;
        boolean hasSubText = false;
        TextValue subText = null;

        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        LineOperationItemUiModel stationInfo = this.stationInfo;
        if ((3L & dirtyFlags) != 0) {
            if (stationInfo != null) {
                // The fields are read directly from the model; with a null model every local stays
                // null or false.
                timeStamp = stationInfo.timeStamp;
                lineName = stationInfo.lineName;
                statusColor = stationInfo.statusColor;
                hasClickAction = stationInfo.hasClickAction;
                status = stationInfo.status;
                hasSubText = stationInfo.hasSubText;
                subText = stationInfo.subText;
                icon = stationInfo.icon;
            }
        }
        if ((dirtyFlags & 3L) != 0) {
            // The view names do not match the data. nameText shows the time stamp, addressText the
            // line name, distanceText the sub text and hoursText the status, and both of the last
            // two get the status color.
            TextBindingsKt.bindText(this.nameText, timeStamp);
            ImageBindingsKt.bindTransportIcon(this.iconView, icon);
            TextBindingsKt.bindText(this.addressText, lineName);
            ViewBindingsKt.bindSelectableItemBackground(this.rootLayout, hasClickAction);
            ViewBindingsKt.setGoneUnless(this.distanceText, hasSubText);
            TextBindingsKt.bindText(this.distanceText, subText);
            TextBindingsKt.bindTextColor(this.distanceText, statusColor);
            TextBindingsKt.bindText(this.hoursText, status);
            TextBindingsKt.bindTextColor(this.hoursText, statusColor);
        }
        // Only bit 2 attaches the listener. The constructor's invalidateAll makes dirtyFlags 2, so
        // the first pass attaches it. A later setStationInfo leaves dirtyFlags at 1, 1 & 2 is 0,
        // and the listener stays as it was.
        if ((dirtyFlags & 2L) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }

    public StationInfoBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private StationInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The slots are passed out of order: nameText is slot 5, addressText 2, distanceText 4 and
        // hoursText 3.
        super(root, (ImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[3], bindingComponent);

        this.nameText.setTag(null);
        this.iconView.setTag(null);
        this.addressText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.distanceText.setTag(null);
        this.hoursText.setTag(null);
        this.setRootTag(root);
        // Created before invalidateAll, so the listener is set by the time the bit 2 pass attaches
        // it to the root layout.
        this.clickListener = new IndexClickListener(this, 1);

        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting with 2 both rebinds every value and re-attaches the click listener.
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
            this.setStationInfo((LineOperationItemUiModel) variable);
        else variableSet = false;

        return variableSet;
    }

    @Override
    public void setStationInfo(@Nullable LineOperationItemUiModel stationInfo) {
        this.stationInfo = stationInfo;
        synchronized (this) {
            // Only bit 1 is set, so a model change rebinds the views but not the listener.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }
}
