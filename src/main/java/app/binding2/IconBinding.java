/*
 * Binds a RouteSummarySectionHeaderUiModel to a section header row. The public constructor
 * collects four views from the layout with mapBindings; the private one assigns them by slot,
 * clears their tags, attaches the binding to the root and invalidates so that the first pass binds
 * everything. After that, setModel marks bit 0x1 and invalidateAll bit 0x2, and on either bit
 * executeBindings writes the background color, the end and start icons and the title. The end icon
 * is read through an ImageSource that may be null.
 */
package app.binding2;

import android.view.View;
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
import app.routesummary.RouteSummarySectionHeaderUiModel;
import app.style.ColorValue;
import app.style.TextValue;
import app.ui.image.DrawableValue;
import app.ui.image.ImageSource;

public final class IconBinding extends AbstractIconBinding {

    /**
     * Starts at -1 with all bits set, but the constructor's invalidateAll replaces it with 0x2
     * before any pass.
     */
    public long mDirtyFlags = -1L;

    /**
     * Slot 0 from mapBindings; receives the background color.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    public IconBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 4 is the number of slots: index 0 is the root layout and indices 1 to 3 hold the two
        // icons and the label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private IconBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not in field order: slot 3 becomes primaryIcon, slot 1 secondaryIcon and slot
        // 2 labelText.
        super(
                bindingComponent,
                root,
                (ImageView) bindings[3],
                (ImageView) bindings[1],
                (TextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags mapBindings read from the layout to find these views.
        this.rootLayout.setTag(null);
        this.primaryIcon.setTag(null);
        this.secondaryIcon.setTag(null);
        this.labelText.setTag(null);
        // Registers this binding on the root so DataBindingUtil can find it from that view.
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings writes every view even before setModel is
        // called.
        invalidateAll();
    }

    @Override
    public void setModel(@Nullable RouteSummarySectionHeaderUiModel iconState) {
        this.iconState = iconState;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and zeroed together under the lock so a concurrent setModel is kept for
        // the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // iconState
        RouteSummarySectionHeaderUiModel iconState = this.iconState;
        // iconState.endIcon.contentDescription
        TextValue contentDescription = null;
        // iconState.startIcon
        DrawableValue startIcon = null;
        // iconState.text
        TextValue iconStateText = null;
        // iconState.endIcon.drawableValue
        DrawableValue iconStateEndIconDrawableValue = null;
        // iconState.backgroundColor
        ColorValue iconStateBackgroundColor = null;
        // iconState.hasEndIcon
        boolean iconStateHasEndIcon = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // iconState.endIcon
                ImageSource iconStateEndIcon = null;

                if (iconState != null) {
                    // read iconState.backgroundColor
                    iconStateBackgroundColor = iconState.getBackgroundColor();
                    // read iconState.endIcon
                    iconStateEndIcon = iconState.getEndIcon();
                    // read iconState.text
                    iconStateText = iconState.getTitle();
                    // read iconState.startIcon
                    startIcon = iconState.getStartIcon();
                    // read iconState.hasEndIcon
                    iconStateHasEndIcon = iconState.getHasEndIcon();
                }

                // Checked separately because a model can exist with no end icon; primaryIcon then
                // gets a null drawable and a null content description.
                if (iconStateEndIcon != null) {
                    // read iconState.endIcon.drawableValue
                    iconStateEndIconDrawableValue = iconStateEndIcon.getDrawableValue();
                    // read iconState.endIcon.contentDescription
                    contentDescription = iconStateEndIcon.getContentDescription();
                }

        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingsKt.bindBackgroundColor(this.rootLayout, iconStateBackgroundColor);
            // primaryIcon shows the end icon and secondaryIcon the start icon. For a model with
            // hasEndIcon false, primaryIcon still receives the drawable values, but setGoneUnless
            // gets false.
            ImageBindingsKt.bindContentDescription(this.primaryIcon, contentDescription);
            ImageBindingsKt.bindDrawableValue(this.primaryIcon, iconStateEndIconDrawableValue);
            ViewBindingsKt.setGoneUnless(this.primaryIcon, iconStateHasEndIcon);
            ImageBindingsKt.bindDrawableValue(this.secondaryIcon, startIcon);
            // The label text comes from the model's getTitle.
            TextBindingsKt.bindText(this.labelText, iconStateText);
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
            // Assigns instead of ORing; executeBindings treats 0x2 the same as 0x1.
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
        // Only id 24 sets the model; any other id returns false.
        if (24 == variableId) {
            setModel((RouteSummarySectionHeaderUiModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
