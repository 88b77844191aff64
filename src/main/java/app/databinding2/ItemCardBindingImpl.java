/*
 * Renders an AutoCompleteNodeUiModel into a card and forwards clicks on the card's root layout to
 * the model's click action. The public constructor runs mapBindings, clears the binding tags,
 * creates one ClickHandler around this binding and requests a first rebind. setItem marks the item
 * bit. executeBindings copies name, ruby, address, icon and their visibility flags into the views,
 * and attaches the click listener only on a full rebind. onClick reads mItem each time it fires,
 * so it acts on the model current at click time.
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
import app.callback.ClickHandler;
import app.commonlist.AutoCompleteNodeUiModel;
import app.ui.image.DrawableValue;

/**
 * Implements ClickHandler.ClickCallback so that the handler built in the constructor can call back
 * into onClick.
 */
public final class ItemCardBindingImpl extends ItemCardBinding implements ClickHandler.ClickCallback {

    // 0x1: item changed, 0x2: rebind everything
    public long dirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final ClickHandler clickListener;

    public ItemCardBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Five slots: the root layout at 0, the icon at 1, and the three text views at 2 to 4.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private ItemCardBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // titleView is taken from slot 4 and valueView from slot 2, so for these two the slot
        // numbers run opposite to the field order.
        super(root, (ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2], bindingComponent);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickHandler(this);
        invalidateAll();
    }

    @Override
    public void onClick(int sourceId) {
        AutoCompleteNodeUiModel item = mItem;
        // A click before any item is set, or on an item with no action, does nothing.
        if (item != null) {
            kotlin.jvm.functions.Function0<kotlin.Unit> itemClickAction = item.getClickAction();
            if (itemClickAction != null) {
                itemClickAction.invoke();
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 is what makes executeBindings attach the click listener; an item
                // change alone (0x1) does not re-attach it.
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
            setItem((AutoCompleteNodeUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable AutoCompleteNodeUiModel Item) {
        this.mItem = Item;
        synchronized(this) {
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
            this.dirtyFlags = 0;
        }
        AutoCompleteNodeUiModel item = mItem;
        boolean itemIsClickable = false;
        boolean itemHasRuby = false;
        String itemNodeName = null;
        String itemNodeRuby = null;
        String itemAddressName = null;
        DrawableValue itemIcon = null;
        boolean itemHasAddress = false;

        // 0x3 covers both the item bit and the full-rebind bit. For example, flags 0x2 give 0x2 &
        // 0x3 = 2, so every text and the icon are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves null texts and false flags, so every setGoneUnless call below
                // receives false.
                if (item != null) {
                    itemNodeName = item.getNodeName();
                    itemHasRuby = item.getHasRuby();
                    itemNodeRuby = item.getNodeRuby();
                    itemIsClickable = item.isClickable();
                    itemAddressName = item.getAddressName();
                    itemIcon = item.getIcon();
                    itemHasAddress = item.getHasAddress();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, itemAddressName);
            // The title shows the address name, and its visibility follows hasAddress.
            ViewBindingsKt.setGoneUnless(this.titleView, itemHasAddress);
            ImageBindingsKt.bindDrawableValue(this.iconView, itemIcon);
            // The icon's visibility follows isClickable, not whether an icon value is present.
            ViewBindingsKt.setGoneUnless(this.iconView, itemIsClickable);
            TextViewBindingAdapter.setText(this.subtitleView, itemNodeName);
            TextViewBindingAdapter.setText(this.valueView, itemNodeRuby);
            ViewBindingsKt.setGoneUnless(this.valueView, itemHasRuby);
        }
        // Only a full rebind attaches the listener. It is the same ClickHandler each time, so
        // later item changes never need to touch it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }
}
