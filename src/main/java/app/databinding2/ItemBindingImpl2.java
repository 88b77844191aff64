/*
 * Binds an AroundPoiUiModel to one list row. The distance text goes to titleView, which is gone
 * unless the item asks to show distance; the name goes to bodyView and an icon resource to
 * iconView. setItem (bit 0x1) and invalidateAll (bit 0x2) request a rebind, and executeBindings
 * reads all four item values when either bit is set. Nothing is observed, so changes inside the
 * item show only after another setItem or invalidateAll.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ImageBindingsKt;
import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.style.TextValue;
import app.ui.routemodel.AroundPoiUiModel;

public final class ItemBindingImpl2 extends ItemBinding3 {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the view with this id, which has no bound expression, into slot 4 of the array that
        // mapBindings fills.
        sViewsWithIds.put(2131297102, 4);
    }

    public ItemBindingImpl2(View view, ImageView iconView, TextView titleView, TextView bodyView, Object bindingComponent) {
        // A binding built through this constructor sets no tags and keeps its flags at 0 until
        // setItem or invalidateAll is called.
        super(view, iconView, titleView, bodyView, bindingComponent);
    }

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

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 24 selects the item. Any other id returns false.
        if (24 == variableId) {
            setItem((AroundPoiUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable AroundPoiUiModel item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AroundPoiUiModel item = this.item;
        int itemIcon = 0;
        boolean itemShowDistance = false;
        String itemName = null;
        TextValue itemDistance = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves showDistance false, the icon 0 and both texts null. titleView is
            // then hidden, and the other views receive these defaults.
            if (item != null) {
                // read item.name
                itemName = item.getName();
                // read item.showDistance
                itemShowDistance = item.getShowDistance();
                // read item.icon
                itemIcon = item.getIcon();
                // read item.distance
                itemDistance = item.getDistance();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingsKt.setGoneUnless(this.titleView, itemShowDistance);
            TextBindingsKt.bindText(this.titleView, itemDistance);
            ImageBindingsKt.bindSrc(this.iconView, itemIcon);
            TextViewBindingAdapter.setText(this.bodyView, itemName);
        }
    }

    public ItemBindingImpl2(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent component, @androidx.annotation.NonNull View view) {
        // mapBindings fills five slots: 0 the root, 1 the icon, 2 the title, 3 the body and 4 the
        // view named in sViewsWithIds.
        this(component, view, mapBindings(component, view, 5, null, sViewsWithIds));
    }

    private ItemBindingImpl2(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        this(view, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], component);
        // Every dirty bit is set, so the first rebind writes all bound values. The tags that
        // mapBindings read are cleared before the binding is attached to the root view.
        this.mDirtyFlags = -1L;
        ((View) bindings[1]).setTag(null);
        ((View) bindings[2]).setTag(null);
        ((View) bindings[3]).setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
