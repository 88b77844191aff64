/*
 * Renders a MyStationListItemUiModel into a list row: a delete icon, a transport badge, the
 * station name and the rail name, plus the root layout's selectable background. Like
 * ItemCardBindingImpl, its constructor calls super directly with the mapBindings result, clears
 * each tag and calls invalidateAll itself. From there the flow is the shared one. setItem sets bit
 * 0x1 and invalidateAll sets 0x2. executeBindings swaps the flags out under the lock and rewrites
 * every view if either bit is set.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ImageBindingsKt;
import app.adapters.ViewBindingsKt;
import app.ui.routemodel.MyStationListItemUiModel;
import app.ui.routemodel.TransportIconUiModel;

public final class ProfileBindingImpl extends ProfileBinding  {

    // 0x1: item changed, 0x2: rebind everything
    public long dirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    public ProfileBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Five slots: root layout 0, icon 1, badge 2, title 3, subtitle 4, in the same order as
        // the base constructor.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private ProfileBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        this.iconView.setTag(null);
        this.badgeView.setTag(null);
        this.titleView.setTag(null);
        // rootLayout is kept because executeBindings writes its background.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the -1 left by the field initializer with 0x2 and schedules the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 overwrites pending bits; both bits lead to the same rewrite.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 24 is the binding id of the item variable
        if (24 == variableId) {
            setItem((MyStationListItemUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable MyStationListItemUiModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR-ing keeps a waiting full-rebind bit.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing inside the lock hands any later setItem a fresh bit for its own pass.
            this.dirtyFlags = 0;
        }
        MyStationListItemUiModel item = mItem;
        boolean itemShouldShowDeleteIcon = false;
        boolean itemSelectable = false;
        String itemNodeName = null;
        TransportIconUiModel itemIcon = null;
        String itemRailName = null;

        // For example, flags 0x1 from setItem give 0x1 & 0x3 = 1, so all five view properties are
        // refreshed.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves isSelectable and shouldShowDeleteIcon false and the texts and
                // icon null.
                if (item != null) {
                    itemSelectable = item.isSelectable();
                    itemShouldShowDeleteIcon = item.getShouldShowDeleteIcon();
                    itemNodeName = item.getNodeName();
                    itemIcon = item.getIcon();
                    itemRailName = item.getRailName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // iconView's visibility follows shouldShowDeleteIcon; the transport icon itself goes
            // to badgeView.
            ViewBindingsKt.setGoneUnless(this.iconView, itemShouldShowDeleteIcon);
            ImageBindingsKt.bindTransportIcon(this.badgeView, itemIcon);
            TextViewBindingAdapter.setText(this.titleView, itemNodeName);
            // The root layout's background is rebound from isSelectable on every pass that matches
            // the mask.
            ViewBindingsKt.bindSelectableItemBackground(this.rootLayout, itemSelectable);
            TextViewBindingAdapter.setText(this.subtitleView, itemRailName);
        }
    }
}
