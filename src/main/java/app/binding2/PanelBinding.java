/*
 * The public constructor gathers eleven views from the layout with mapBindings. The private one
 * hands seven of them to AbstractPanelBinding by slot and keeps three more here, then clears their
 * tags, registers the binding on the root and invalidates. Each later pass reads ten model values
 * and turns them into text, color, icon and visibility, so which parts of the row appear depends
 * only on the model's flags.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.ImageBindingsKt;
import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.calretia.CalreTiaPoiItemUiModel;
import app.style.ColorValue;
import app.style.TextValue;
import app.ui.image.DrawableValue;

/**
 * Binds a CalreTiaPoiItemUiModel to one route point row. Bit 0x1 marks a new model and 0x2 a full
 * invalidation; executeBindings rebinds every view when either is set.
 */
public final class PanelBinding extends AbstractPanelBinding  {

    /**
     * -1 sets every bit, but the constructor's invalidateAll replaces it with 0x2 before any pass.
     */
    public long mDirtyFlags = -1L;

    /**
     * Slot 10; its visibility follows isNotArrival through setGoneUnless.
     */
    @NonNull
    public final View divider;

    /**
     * Slot 4; together with barView (slot 6) and footerView, its visibility follows isVia.
     */
    @NonNull
    public final View rowView;

    @NonNull
    public final View barView;

    public PanelBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 11 slots: index 0 is the root ConstraintLayout and indices 1 to 10 are the row's views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, null));
    }

    private PanelBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot to view: 1 separatorView, 3 headerView, 7 titleText, 2 iconView, 8 thumbnail, 9
        // actionButton, 5 footerView. A wrong index here silently ties a visibility to the wrong
        // view unless the cast fails.
        super(
                bindingComponent,
                root,
                (View) bindings[1],
                (View) bindings[3],
                (TextView) bindings[7],
                (ImageView) bindings[2],
                (ImageView) bindings[8],
                (ImageButton) bindings[9],
                (View) bindings[5]);

        ((ConstraintLayout) bindings[0]).setTag(null);
        this.divider = (View) bindings[10];
        this.divider.setTag(null);
        this.rowView = (View) bindings[4];
        this.rowView.setTag(null);
        this.barView = (View) bindings[6];
        this.barView.setTag(null);
        // Every mapped view's tag is cleared so the layout markers mapBindings read do not stay on
        // the views.
        this.separatorView.setTag(null);
        this.headerView.setTag(null);
        this.titleText.setTag(null);
        this.iconView.setTag(null);
        this.thumbnail.setTag(null);
        this.actionButton.setTag(null);
        this.footerView.setTag(null);
        // Lets DataBindingUtil find this binding from the root view.
        setRootTag(root);
        // invalidate to update the UI on bind
        invalidateAll();
    }

    @Override
    public void setModel(@Nullable CalreTiaPoiItemUiModel viewState) {
        this.viewState = viewState;
        synchronized (this) {
            // ORs in 0x1 under the lock; since executeBindings reads viewState when it runs,
            // several calls before a pass are bound with the latest model.
            mDirtyFlags |= 1L;
        }
        // Observers of id 24 are told first; setVariable routes that id back here.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and zeroed together under the lock so a setModel arriving mid-pass sets
        // a fresh bit and is bound on the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewState
        CalreTiaPoiItemUiModel viewState = this.viewState;
        // viewState.poiName
        TextValue viewStatePoiName = null;
        // viewState.showReorderButton
        boolean viewStateShowReorderButton = false;
        // viewState.isVia
        boolean viewStateIsVia = false;
        // viewState.poiTypeIcon
        DrawableValue viewStatePoiTypeIcon = null;
        // viewState.isNotArrival
        boolean viewStateIsNotArrival = false;
        // viewState.poiNameColor
        ColorValue viewStatePoiNameColor = null;
        // viewState.isDeparture
        boolean viewStateIsDeparture = false;
        // viewState.showRemoveButton
        boolean viewStateShowRemoveButton = false;
        // viewState.hasPoiTypeIcon
        boolean viewStateHasPoiTypeIcon = false;
        // viewState.isArrival
        boolean viewStateIsArrival = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves every flag false and the name, color and icon null, so each
                // setGoneUnless call and the setInvisibleUnless call for iconView receive false.
                if (viewState != null) {
                    // read viewState.poiName
                    viewStatePoiName = viewState.getPoiName();
                    // read viewState.showReorderButton
                    viewStateShowReorderButton = viewState.getShowReorderButton();
                    // read viewState.isVia
                    viewStateIsVia = viewState.isVia();
                    // read viewState.poiTypeIcon
                    viewStatePoiTypeIcon = viewState.getPoiTypeIcon();
                    // read viewState.isNotArrival
                    viewStateIsNotArrival = viewState.isNotArrival();
                    // read viewState.poiNameColor
                    viewStatePoiNameColor = viewState.getPoiNameColor();
                    // read viewState.isDeparture
                    viewStateIsDeparture = viewState.isDeparture();
                    // read viewState.showRemoveButton
                    viewStateShowRemoveButton = viewState.getShowRemoveButton();
                    // read viewState.hasPoiTypeIcon
                    viewStateHasPoiTypeIcon = viewState.getHasPoiTypeIcon();
                    // read viewState.isArrival
                    viewStateIsArrival = viewState.isArrival();
                }

        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: a departure point with isDeparture and isNotArrival true and isVia false
            // passes true for headerView and divider and false for rowView, barView and
            // footerView; separatorView follows isArrival. iconView alone uses setInvisibleUnless,
            // and thumbnail and actionButton follow the remove and reorder flags.
            ViewBindingsKt.setGoneUnless(this.divider, viewStateIsNotArrival);
            ViewBindingsKt.setGoneUnless(this.rowView, viewStateIsVia);
            ViewBindingsKt.setGoneUnless(this.barView, viewStateIsVia);
            ViewBindingsKt.setGoneUnless(this.separatorView, viewStateIsArrival);
            ViewBindingsKt.setGoneUnless(this.headerView, viewStateIsDeparture);
            TextBindingsKt.bindTextColor(this.titleText, viewStatePoiNameColor);
            TextBindingsKt.bindText(this.titleText, viewStatePoiName);
            ImageBindingsKt.bindDrawableValue(this.iconView, viewStatePoiTypeIcon);
            ViewBindingsKt.setInvisibleUnless(this.iconView, viewStateHasPoiTypeIcon);
            ViewBindingsKt.setGoneUnless(this.thumbnail, viewStateShowRemoveButton);
            ViewBindingsKt.setGoneUnless(this.actionButton, viewStateShowReorderButton);
            ViewBindingsKt.setGoneUnless(this.footerView, viewStateIsVia);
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
            // Assigns rather than ORs; executeBindings treats 0x2 the same as 0x1.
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
        // Only id 24 reaches setModel; any other id returns false.
        if (24 == variableId) {
            setModel((CalreTiaPoiItemUiModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
