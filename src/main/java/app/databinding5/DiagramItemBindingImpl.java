/*
 * Binds one diagram row from a single diagram item model. The model supplies the arrival and
 * departure texts, the station name and icon, the congestion icon, the top and bottom dividers,
 * and the row's background, alpha and selectable foreground. The constructor maps fifteen view
 * slots, clears the tags of the bound views and calls invalidateAll. setDiagramItem sets bit 1 and
 * invalidateAll sets bit 2 of mDirtyFlags. executeBindings takes and clears the bits under the
 * lock, re-reads every getter when either bit is set and applies all values in one block, so a
 * null model resets every view to null, false or 0.
 */
package app.databinding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram.SydeLiaDiagramTabUiModel.DiagramItemUiModel;
import app.adapters.ImageBindingsKt;
import app.adapters.ViewBindingsKt;
import app.timetable.binding.SydeLiaBindings;
import app.diagram.sydelia.StationIcon;
import app.style.ColorValue;

public final class DiagramItemBindingImpl extends DiagramItemBinding {

    /**
     * Four view ids map to slots 11 to 14, so that mapBindings can find those views by id; slot 14
     * is the container handed to the superclass.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Held only by this subclass; executeBindings puts the station name and the no-time alpha on
     * it.
     */
    @NonNull
    public final TextView durationText;

    static {
        viewIdMap.put(2131296856, 11);
        viewIdMap.put(2131296406, 12);
        viewIdMap.put(2131296407, 13);
        viewIdMap.put(2131296595, 14);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        ColorValue topDividerColor = null;
        float bottomDividerAlpha = 0;
        Integer arrowIconResource = null;
        ColorValue bottomDividerColor = null;
        boolean arrowVisible = false;
        boolean subtitleVisible = false;
        StationIcon stationIcon = null;
        String subtitle = null;
        ColorValue backgroundColor = null;
        float topDividerAlpha = 0;
        boolean selectable = false;
        boolean bottomDividerVisible = false;
        float rootAlpha = 0;
        float durationAlpha = 0;
        boolean titleVisible = false;
        boolean topDividerVisible = false;
        String count = null;
        String duration = null;

        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        DiagramItemUiModel diagramItem = this.diagramItem;
        boolean countVisible = false;
        boolean statusVisible = false;
        // Several getters feed views with unrelated names. isNotFirst drives titleText's
        // visibility, isNotLast drives statusText's visibility, getHasTime drives the root's
        // selectable foreground, and getStationName supplies durationText's text.
        if ((3L & dirtyFlags) != 0) {
            if (diagramItem != null) {
                arrowIconResource = diagramItem.getCongestionIcon();
                arrowVisible = diagramItem.getShowCongestionIcon();
                bottomDividerColor = diagramItem.getDepartureLineColor();
                bottomDividerVisible = diagramItem.getHasDepartureLine();
                titleVisible = diagramItem.isNotFirst();
                topDividerVisible = diagramItem.getHasArrivalLine();
                countVisible = diagramItem.getShowDepartureText();
                statusVisible = diagramItem.isNotLast();
                subtitle = diagramItem.getArrivalTimeText();
                backgroundColor = diagramItem.getBackgroundColor();
                count = diagramItem.getDepartureTimeText();
                duration = diagramItem.getStationName();
                selectable = diagramItem.getHasTime();
                subtitleVisible = diagramItem.getShowArrivalText();
                rootAlpha = diagramItem.getViewAlpha();
                stationIcon = diagramItem.getStationIcon();
                topDividerColor = diagramItem.getArrivalLineColor();
                bottomDividerAlpha = diagramItem.getDepartureLineAlpha();
                durationAlpha = diagramItem.getNoTimeAlpha();
                topDividerAlpha = diagramItem.getArrivalLineAlpha();
            }
        }
        // With a null model every flag is false. For example, setDiagramItem(null) sets dirtyFlags
        // to 1, 3 & 1 is nonzero, and all these views receive null values, false flags and,
        // further down, alpha 0.
        if ((dirtyFlags & 3L) != 0) {
            ViewBindingsKt.setGoneUnless(this.titleText, titleVisible);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            ViewBindingsKt.setGoneUnless(this.subtitleText, subtitleVisible);
            ViewBindingsKt.setGoneUnless(this.statusText, statusVisible);
            TextViewBindingAdapter.setText(this.countText, count);
            ViewBindingsKt.setGoneUnless(this.countText, countVisible);
            // The icon resource is an Integer and stays null when there is no model.
            ImageBindingsKt.bindSrc(this.arrowIcon, arrowIconResource);
            ViewBindingsKt.setGoneUnless(this.arrowIcon, arrowVisible);
            ViewBindingsKt.bindBackgroundColor(this.rootLayout, backgroundColor);
            ViewBindingsKt.bindSelectableItemBackgroundToForeground(this.rootLayout, selectable);
            TextViewBindingAdapter.setText(this.durationText, duration);
            ViewBindingsKt.bindBackgroundColor(this.topDivider, topDividerColor);
            ViewBindingsKt.setInvisibleUnless(this.topDivider, topDividerVisible);
            ViewBindingsKt.bindBackgroundColor(this.bottomDivider, bottomDividerColor);
            ViewBindingsKt.setInvisibleUnless(this.bottomDivider, bottomDividerVisible);
            SydeLiaBindings.bindSydeLiaIcon(this.thumbnailView, stationIcon);


            // View.setAlpha exists only from API level 11 on, so these four alphas apply only on
            // such builds; no other view's alpha is set here.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.rootLayout.setAlpha(rootAlpha);
                this.durationText.setAlpha(durationAlpha);
                this.topDivider.setAlpha(topDividerAlpha);
                this.bottomDivider.setAlpha(bottomDividerAlpha);
            }
        }
    }

    public DiagramItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Fifteen slots: slot 0 is the root LinearLayout, slots 1 to 10 are views carrying binding
        // tags, and slots 11 to 14 are views found through viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, viewIdMap));
    }

    private DiagramItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The superclass receives slots out of order: titleText is slot 4, statusText 5,
        // subtitleText 6, countText 7 and the container 14.
        super(bindingComponent, root, (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[7], (LinearLayout) bindings[14], (ImageView) bindings[10], (View) bindings[2], (View) bindings[3], (ShapeableImageView) bindings[8]);

        Flow flow10 = (Flow) bindings[12];
        Flow flow14 = (Flow) bindings[13];
        Guideline guideline11 = (Guideline) bindings[11];
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.statusText.setTag(null);
        this.countText.setTag(null);
        this.arrowIcon.setTag(null);
        // The root LinearLayout at slot 0 only has its tag cleared here; the container field holds
        // slot 14 instead.
        LinearLayout container = (LinearLayout) bindings[0];
        container.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.durationText = (TextView) bindings[9];
        this.durationText.setTag(null);
        this.topDivider.setTag(null);
        this.bottomDivider.setTag(null);
        this.thumbnailView.setTag(null);
        // setRootTag attaches this binding to the root so that the binding can be found from that
        // view.
        this.setRootTag(root);

        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing the flags with 2 is enough, because bit 2 alone makes executeBindings
            // rebind every view.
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
        // Only id 24 routes to setDiagramItem; any other id returns false.
        if (24 == variableId)
            this.setDiagramItem((DiagramItemUiModel) variable);
        else variableSet = false;

        return variableSet;
    }

    @Override
    public void setDiagramItem(@Nullable DiagramItemUiModel diagramItem) {
        this.diagramItem = diagramItem;
        synchronized (this) {
            // ORing keeps a pending bit 2 intact.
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
