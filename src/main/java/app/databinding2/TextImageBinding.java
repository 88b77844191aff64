/*
 * Binds a row that opens an external link from a CommonListExternalLinkUiModel: the label shows
 * the model's title, the icon its service icon, and a click passes the model's link URI to its
 * click action. setItem marks bit 1 and invalidateAll marks bit 2; executeBindings writes both
 * views for either bit and attaches the listener only on the bit 2 pass. A guideline in the layout
 * carries no binding tag and is located by id through sparseIds.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.adapters.ImageBindingsKt;
import app.adapters.TextBindingsKt;
import app.callback.ClickHandler;
import app.commonlist.CommonListExternalLinkUiModel;
import app.style.TextValue;
import app.ui.image.DrawableValue;
import com.lanretix.naviwalkplus.uicommon.R;

public final class TextImageBinding extends TextImageBindingBase implements ClickHandler.ClickCallback {
    @Nullable
    public static final SparseIntArray sparseIds;
    @Nullable
    public final ClickHandler clickListener;
    /**
     * Dirty bits: 1 means the item was replaced, 2 means a full rebind; read and cleared under the
     * lock.
     */
    public long dirtyFlags;
    @NonNull
    public final ConstraintLayout root;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIds = sparseIntArray;
        sparseIntArray.put(R.id.guideline, 3);
    }

    public TextImageBinding(@NonNull View rootView, @Nullable DataBindingComponent bindingComponent) {
        // Four slots are requested: the three tagged views plus the guideline looked up by id.
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 4, null, sparseIds));
    }

    /**
     * Slot 0 is the root, slot 1 the label and slot 2 the icon; slot 3 is filled from sparseIds.
     */
    private TextImageBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(
                rootView,
                (ImageView) bindings[2],
                (TextView) bindings[1],
                bindingComponent
        );
        this.dirtyFlags = -1;
        this.label.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.icon.setTag(null);
        setRootTag(rootView);
        this.clickListener = new ClickHandler(this);
        // invalidateAll replaces the -1 with bit 2, which starts the first full pass.
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId) {
        CommonListExternalLinkUiModel commonListExternalLinkUiModel = this.mItem;
        // Only a missing item is skipped; the click action is then invoked directly with the URI
        // of the same model.
        if (commonListExternalLinkUiModel != null) {
            commonListExternalLinkUiModel.getClickAction().invoke(commonListExternalLinkUiModel.getLinkUri());
        }
    }

    @Override
    public final void setItem(@Nullable CommonListExternalLinkUiModel commonListExternalLinkUiModel) {
        this.mItem = commonListExternalLinkUiModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // 24 is the data binding id of the bound variable
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        TextValue title;
        DrawableValue serviceIcon;
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CommonListExternalLinkUiModel commonListExternalLinkUiModel = this.mItem;
        // Without an item the title and icon are null and are still written to the views on the
        // pass.
        if ((flags & 3) != 0 && commonListExternalLinkUiModel != null) {
            serviceIcon = commonListExternalLinkUiModel.getServiceIcon();
            title = commonListExternalLinkUiModel.getTitle();
        } else {
            serviceIcon = null;
            title = null;
        }
        if ((flags & 3) != 0) {
            TextBindingsKt.bindText(this.label, title);
            ImageBindingsKt.bindDrawableValue(this.icon, serviceIcon);
        }
        if ((flags & 2) != 0) {
            // Attached once on the full pass; onClick reads mItem at click time, so later items
            // need no new listener.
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
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id is refused with false.
        if (24 != variableId) {
            return false;
        }
        setItem((CommonListExternalLinkUiModel) variable);
        return true;
    }
}
