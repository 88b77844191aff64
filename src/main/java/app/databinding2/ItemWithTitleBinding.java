/*
 * Binds a list row to a CommonListUiModel: four optional parts, each a text or drawable with its
 * own visibility flag, plus a line limit for the main text and a selectable background depending
 * on whether the model has a click action. setItem marks bit 1 and invalidateAll marks bit 2;
 * executeBindings reads all model fields when either bit is set and attaches the click listener
 * only on the bit 2 pass. A click runs the current item's click action if it has one.
 */
package app.databinding2;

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
import app.callback.ClickHandler;
import app.commonlist.CommonListUiModel;
import app.style.TextValue;
import app.ui.image.DrawableValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ItemWithTitleBinding extends ItemWithTitleBindingBase implements ClickHandler.ClickCallback {
    @Nullable
    public final ClickHandler clickListener;
    /**
     * Dirty bits: 1 means the item was replaced, 2 means a full rebind; reading and clearing
     * happen together under the lock.
     */
    public long dirtyFlags;
    @NonNull
    public final ConstraintLayout root;

    public ItemWithTitleBinding(@NonNull View rootView, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 5, null, null));
    }

    /**
     * Slot 0 of the five mapped views is the root; slots 1 to 4 reach the base as icon, subtitle,
     * badge and title.
     */
    private ItemWithTitleBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(
                rootView,
                (ImageView) bindings[1],
                (TextView) bindings[4],
                (TextView) bindings[2],
                (TextView) bindings[3],
                bindingComponent
        );
        this.dirtyFlags = -1;
        // Clearing the binding tags that mapBindings looked up, before the root tag is set.
        this.title.setTag(null);
        this.icon.setTag(null);
        this.subtitle.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.badge.setTag(null);
        setRootTag(rootView);
        this.clickListener = new ClickHandler(this);
        // invalidateAll replaces the -1 with bit 2, so the first pass writes every view and
        // attaches the listener.
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId) {
        Function0<Unit> clickAction;
        CommonListUiModel commonListUiModel = this.mItem;
        // With no item or no click action the click is ignored; the action's result is discarded.
        if (commonListUiModel != null && (clickAction = commonListUiModel.getClickAction()) != null) {
            Unit unit = (Unit) clickAction.invoke();
        }
    }

    @Override
    public final void setItem(@Nullable CommonListUiModel commonListUiModel) {
        this.mItem = commonListUiModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // 24 is the data binding id of the bound variable
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        int mainTextMaxLines;
        boolean hasSubText;
        boolean hasEndText;
        boolean hasClickAction;
        TextValue mainText;
        boolean hasIcon;
        TextValue endText;
        TextValue subText;
        DrawableValue drawable;
        boolean hasMainText;
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CommonListUiModel commonListUiModel = this.mItem;
        // Without an item the max line count is 0, every has-flag is false and all texts and the
        // drawable are null, and these are still written on the pass.
        if ((flags & 3) != 0 && commonListUiModel != null) {
            mainTextMaxLines = commonListUiModel.getMainTextMaxLines();
            hasSubText = commonListUiModel.getHasSubText();
            hasEndText = commonListUiModel.getHasEndText();
            hasClickAction = commonListUiModel.getHasClickAction();
            mainText = commonListUiModel.getMainText();
            hasIcon = commonListUiModel.getHasIcon();
            endText = commonListUiModel.getEndText();
            subText = commonListUiModel.getSubText();
            drawable = commonListUiModel.getIcon();
            hasMainText = commonListUiModel.getHasMainText();
        } else {
            mainText = null;
            mainTextMaxLines = 0;
            hasMainText = false;
            hasSubText = false;
            hasEndText = false;
            hasClickAction = false;
            hasIcon = false;
            endText = null;
            subText = null;
            drawable = null;
        }
        if ((flags & 3) != 0) {
            // title shows the end text only while hasEndText is true; subtitle and badge below
            // follow the same pattern with the main text and the sub text.
            ViewBindingsKt.setGoneUnless(this.title, hasEndText);
            TextBindingsKt.bindText(this.title, endText);
            ImageBindingsKt.bindDrawableValue(this.icon, drawable);
            ViewBindingsKt.setGoneUnless(this.icon, hasIcon);
            // With no item the subtitle's maximum line count is set to 0.
            this.subtitle.setMaxLines(mainTextMaxLines);
            ViewBindingsKt.setGoneUnless(this.subtitle, hasMainText);
            TextBindingsKt.bindText(this.subtitle, mainText);
            // The background depends on hasClickAction, but the listener is attached either way;
            // onClick itself checks for an action.
            ViewBindingsKt.bindSelectableItemBackground(this.root, hasClickAction);
            ViewBindingsKt.setGoneUnless(this.badge, hasSubText);
            TextBindingsKt.bindText(this.badge, subText);
        }
        if ((flags & 2) != 0) {
            // Attached once on the full pass; later items are picked up because onClick reads
            // mItem when clicked.
            this.root.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone passes both tests in executeBindings.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so model changes arrive only through setItem.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id is refused with false.
        if (24 != variableId) {
            return false;
        }
        setItem((CommonListUiModel) variable);
        return true;
    }
}
