/*
 * Binds a congestion tab row from one congestion item model: the station name and icon, the
 * arrival and departure line views, the car list's visibility and four alpha values. The
 * constructor maps seven view slots, clears their binding tags and calls invalidateAll.
 * setCongestion sets bit 1 and invalidateAll sets bit 2 of mDirtyFlags, and each scheduled pass of
 * executeBindings takes and clears those bits under the lock. When either bit is set, every value
 * is re-read and pushed to the views, so a null model resets them all to null, false or 0.
 */
package app.databinding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion.SydeLiaCongestionTabUiModel.CongestionItemUiModel;
import app.adapters.ViewBindingsKt;
import app.timetable.binding.SydeLiaBindings;
import app.diagram.sydelia.StationIcon;
import app.style.ColorValue;

public final class CongestionTabBindingImpl extends CongestionTabBinding2 {

    /**
     * Maps one view id to bindings slot 6, so that mapBindings finds that view by its id rather
     * than by a binding tag.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 2.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        viewIdMap.put(2131296856, 6);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        float arrivalLineAlpha = 0;
        ColorValue arrivalLineColor = null;
        float departureLineAlpha = 0;
        ColorValue departureLineColor = null;
        float noTimeAlpha = 0;
        float viewAlpha = 0;
        boolean hasArrivalLine = false;
        boolean hasDepartureLine = false;
        StationIcon lineColors = null;
        ColorValue backgroundColor = null;
        String stationName = null;
        boolean hasCarCongestionItems = false;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        CongestionItemUiModel congestion = this.congestion;

        if ((3L & dirtyFlags) != 0) {
            if (congestion != null) {
                backgroundColor = congestion.getBackgroundColor();
                arrivalLineAlpha = congestion.getArrivalLineAlpha();
                departureLineAlpha = congestion.getDepartureLineAlpha();
                noTimeAlpha = congestion.getNoTimeAlpha();
                departureLineColor = congestion.getDepartureLineColor();
                hasDepartureLine = congestion.getHasDepartureLine();
                viewAlpha = congestion.getViewAlpha();
                hasArrivalLine = congestion.getHasArrivalLine();
                hasCarCongestionItems = congestion.getHasCarCongestionItems();
                lineColors = congestion.getLineColors();
                stationName = congestion.getStationName();
                arrivalLineColor = congestion.getArrivalLineColor();
            }
        }
        // With a null model, for example after setCongestion(null) sets dirtyFlags to 1, the views
        // receive null colors, a null icon and a null name, false for every visibility flag and
        // alpha 0. Alpha 0 leaves the root layout fully transparent.
        if ((dirtyFlags & 3L) != 0) {
            ViewBindingsKt.setGoneUnless(this.recyclerView, hasCarCongestionItems);
            ViewBindingsKt.bindBackgroundColor(this.rootLayout, backgroundColor);
            ViewBindingsKt.bindBackgroundColor(this.dividerView, arrivalLineColor);
            ViewBindingsKt.setInvisibleUnless(this.dividerView, hasArrivalLine);
            ViewBindingsKt.bindBackgroundColor(this.lineView, departureLineColor);
            ViewBindingsKt.setInvisibleUnless(this.lineView, hasDepartureLine);
            SydeLiaBindings.bindSydeLiaIcon(this.iconView, lineColors);
            TextViewBindingAdapter.setText(this.nameText, stationName);

            // View.setAlpha exists only from API level 11 on, so on older builds the four alpha
            // values are not applied.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.rootLayout.setAlpha(viewAlpha);
                this.dividerView.setAlpha(arrivalLineAlpha);
                this.lineView.setAlpha(departureLineAlpha);
                this.nameText.setAlpha(noTimeAlpha);
            }
        }
    }

    public CongestionTabBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Seven slots: slot 0 is the root ConstraintLayout, slots 1 to 5 are tagged views, and
        // slot 6 comes from viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    private CongestionTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The slots are passed out of order: the RecyclerView is slot 5, while the divider and
        // line views are slots 1 and 2.
        super(bindingComponent, root, (RecyclerView) bindings[5], (View) bindings[1], (View) bindings[2], (ShapeableImageView) bindings[3], (TextView) bindings[4]);

        Guideline guideline = (Guideline) bindings[6];
        // Each tag is cleared once its view is held in a field. setRootTag then attaches this
        // binding to the root view so that the binding can be looked up from that view.
        this.recyclerView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dividerView.setTag(null);
        this.lineView.setTag(null);
        this.iconView.setTag(null);
        this.nameText.setTag(null);
        this.setRootTag(root);

        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone makes executeBindings rebind every view, so a pending bit 1 need not be
            // kept.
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
        // Ids other than 24 return false and leave the model unchanged.
        if (24 == variableId)
            this.setCongestion((CongestionItemUiModel) variable);
        else variableSet = false;

        return variableSet;
    }

    @Override
    public void setCongestion(@Nullable CongestionItemUiModel congestion) {
        this.congestion = congestion;
        synchronized (this) {
            // Because bit 1 is ORed in, a pending bit 2 from invalidateAll survives.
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
