/*
 * Binds a list row to a CommonListEndIconUiModel: the model supplies the icon drawable, the title
 * text and its color, and the subtitle and badge texts together with their visibility flags.
 * setItem marks bit 1 and invalidateAll marks bit 2; executeBindings rewrites every view when
 * either is set and attaches the click listener only on the bit 2 pass. A click runs the click
 * action of whatever item is bound at that moment.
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
import app.commonlist.CommonListEndIconUiModel;
import app.style.ColorValue;
import app.style.TextValue;
import app.ui.image.DrawableValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ItemBinding2 extends ItemBindingBase implements ClickHandler.ClickCallback {
    @Nullable
    public final ClickHandler clickListener;
    /**
     * Dirty bits: 1 means the item was replaced, 2 means a full rebind. They are read and cleared
     * atomically under the lock, so a setItem during a pass leaves its bit for the next pass.
     */
    public long dirtyFlags;
    @NonNull
    public final ConstraintLayout root;

    public ItemBinding2(@NonNull View rootView, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 5, null, null));
    }

    /**
     * Slot 0 of the five mapped views is the root; slots 1 to 4 reach the base as badge, title,
     * subtitle and icon.
     */
    private ItemBinding2(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(
                rootView,
                (ImageView) bindings[4],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[1],
                bindingComponent
        );
        this.dirtyFlags = -1;
        // The binding tags that mapBindings used to locate the views are cleared now that the
        // views are held in fields.
        this.icon.setTag(null);
        this.title.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.subtitle.setTag(null);
        this.badge.setTag(null);
        setRootTag(rootView);
        this.clickListener = new ClickHandler(this);
        // invalidateAll replaces the -1 with bit 2, which starts the first full pass and attaches
        // the listener.
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId) {
        Function0<Unit> clickAction;
        CommonListEndIconUiModel commonListEndIconUiModel = this.mItem;
        // With no item or no click action the click does nothing; the action's result is
        // discarded.
        if (commonListEndIconUiModel != null && (clickAction = commonListEndIconUiModel.getClickAction()) != null) {
            Unit unit = (Unit) clickAction.invoke();
        }
    }

    @Override
    public final void setItem(@Nullable CommonListEndIconUiModel commonListEndIconUiModel) {
        this.mItem = commonListEndIconUiModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // 24 is the data binding id of the bound variable
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        boolean hasSubtext;
        boolean hasTitleText;
        ColorValue.ResourceColor iconColor;
        TextValue mainText;
        TextValue subtext;
        TextValue titleText;
        DrawableValue drawable;
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CommonListEndIconUiModel commonListEndIconUiModel = this.mItem;
        // Without an item every text, the drawable and the color are null and both flags false,
        // and these values are still written, replacing whatever the previous item left.
        if ((flags & 3) != 0 && commonListEndIconUiModel != null) {
            hasSubtext = commonListEndIconUiModel.getHasSubtext();
            hasTitleText = commonListEndIconUiModel.getHasTitleText();
            iconColor = commonListEndIconUiModel.getIconColor();
            mainText = commonListEndIconUiModel.getMainText();
            titleText = commonListEndIconUiModel.getTitleText();
            drawable = commonListEndIconUiModel.getIcon();
            subtext = commonListEndIconUiModel.getSubtext();
        } else {
            hasSubtext = false;
            iconColor = null;
            hasTitleText = false;
            subtext = null;
            mainText = null;
            titleText = null;
            drawable = null;
        }
        if ((flags & 3) != 0) {
            ImageBindingsKt.bindDrawableValue(this.icon, drawable);
            // The title's text color comes from the model's icon color.
            TextBindingsKt.bindTextColor(this.title, iconColor);
            TextBindingsKt.bindText(this.title, mainText);
            ViewBindingsKt.setGoneUnless(this.subtitle, hasSubtext);
            TextBindingsKt.bindText(this.subtitle, subtext);
            ViewBindingsKt.setGoneUnless(this.badge, hasTitleText);
            TextBindingsKt.bindText(this.badge, titleText);
        }
        // Attached once on the full pass rather than on every setItem; onClick reads mItem when
        // the click happens.
        if ((flags & 2) != 0) {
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
            // Only bit 2 is needed, since both tests in executeBindings include it.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a model change is seen only through setItem.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id is refused with false.
        if (24 != variableId) {
            return false;
        }
        setItem((CommonListEndIconUiModel) variable);
        return true;
    }
}
