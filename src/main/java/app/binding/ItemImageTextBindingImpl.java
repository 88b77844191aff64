/*
 * Binds a help row. setItem records the model and sets bit 1 of mDirtyFlags, and invalidateAll
 * sets bit 2 for a full rebind; both then request a rebind. executeBindings then copies the
 * model's icon, title and message into the views, and on a full rebind it also attaches the row
 * click listener. A click on the root layout reaches onIndexSelected, which reads the item at that
 * moment and runs its onClick.
 */
package app.binding;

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
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.ui.image.DrawableValue;
import app.listener.IndexClickListener;
import ui.mypagehelp.MyPageHelpViewUiModel;
import app.style.TextValue;

public final class ItemImageTextBindingImpl extends ItemImageTextBinding implements IndexClickListener.IndexCallback {
    @Nullable
    public final IndexClickListener mCallback;
    public long mDirtyFlags;
    @NonNull
    public final ConstraintLayout rootLayout;

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // app.binding.ItemImageTextBinding
    public final void setItem(@Nullable MyPageHelpViewUiModel myPageHelpViewUiModel) {
        this.item = myPageHelpViewUiModel;
        synchronized (this) {
            // Only bit 1 is set, so the next pass rebinds the image and texts but leaves the click
            // listener as it is.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        TextValue subtitleValue;
        TextValue titleValue;
        DrawableValue drawableValue;
        // The flags are read and cleared in one locked step, so a setItem that races with this
        // pass is kept for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MyPageHelpViewUiModel myPageHelpViewUiModel = this.item;
        // When no bit in mask 3 is set, or the item is null, all three values stay null. When the
        // mask matches they are still bound, which clears the image and texts for a null item.
        if ((dirtyFlags & 3) == 0 || myPageHelpViewUiModel == null) {
            drawableValue = null;
            titleValue = null;
            subtitleValue = null;
        } else {
            titleValue = myPageHelpViewUiModel.getTitle();
            subtitleValue = myPageHelpViewUiModel.getMessage();
            drawableValue = myPageHelpViewUiModel.getIcon();
        }
        if ((dirtyFlags & 3) != 0) {
            ImageBindingsKt.bindDrawableValue(this.image, drawableValue);
            TextBindingsKt.bindText(this.titleText, titleValue);
            TextBindingsKt.bindText(this.subtitleText, subtitleValue);
        }
        // Bit 2 is set only by invalidateAll, so the listener is attached once per full rebind.
        // For example, flags of 1 give 1 & 2 = 0, which skips it.
        if ((dirtyFlags & 2) != 0) {
            this.rootLayout.setOnClickListener(this.mCallback);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending bit 1 is dropped; bit 2 alone still
            // passes the mask 3 check, so nothing is left unbound.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        if (24 != variableId) {
            return false;
        }
        setItem((MyPageHelpViewUiModel) variable);
        return true;
    }

    public ItemImageTextBindingImpl(@NonNull View view, @Nullable DataBindingComponent component) {
        this(view, component, ViewDataBinding.mapBindings(component, view, 4, null, null));
    }

    private ItemImageTextBindingImpl(View view, DataBindingComponent component, Object[] bindings) {
        // mapBindings returns index 0 root, 1 image, 2 subtitle and 3 title. Title and subtitle
        // are passed as 3 then 2 to match the superclass constructor's order.
        super(view, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2], component);
        this.mDirtyFlags = -1;
        this.image.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(view);
        // The listener is handed this binding as its callback, so clicks end in onIndexSelected.
        this.mCallback = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override // app.listener.IndexClickListener.IndexCallback
    public final void onIndexSelected(int sourceId) {
        Function0<Unit> onClick;
        MyPageHelpViewUiModel myPageHelpViewUiModel = this.item;
        if (!(myPageHelpViewUiModel == null || (onClick = myPageHelpViewUiModel.getOnClick()) == null)) {
            onClick.invoke();
        }
    }
}
