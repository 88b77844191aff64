/*
 * Binds a card with a title and a RecyclerView. Views are configured only on a full rebind: the
 * title gets a click listener and the list gets a divider drawable. setItem stores the item, but
 * executeBindings never reads it. The item is used only when the title is clicked, where
 * onIndexSelected runs the item's onClickEdit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.naviwalkplus.R;

import app.adapters.RecyclerBindingsKt;
import kotlin.Unit;
import app.ui.lifecycle.MyPageNorvoRioCardListItemUiModel;
import kotlin.jvm.functions.Function0;
import app.listener.IndexClickListener;

public final class TitleListBindingImpl extends TitleListBinding implements IndexClickListener.IndexCallback {
    @Nullable
    public static final SparseIntArray SPARSE_VIEWS_WITH_IDS;
    public long mDirtyFlags;
    @Nullable
    public final IndexClickListener mCallback;

    public TitleListBindingImpl(@NonNull View view, @Nullable DataBindingComponent component) {
        // There are four slots: 0 is the root, 1 the RecyclerView, 2 the title and 3 the guideline
        // found by id through SPARSE_VIEWS_WITH_IDS.
        this(view, component, ViewDataBinding.mapBindings(component, view, 4, null, SPARSE_VIEWS_WITH_IDS));
    }

    private TitleListBindingImpl(View view, DataBindingComponent component, Object[] bindings) {
        super(component, view, (TextView) bindings[2], (RecyclerView) bindings[1]);
        TextView textView = (TextView) bindings[3];
        this.mDirtyFlags = -1;
        this.titleText.setTag(null);
        this.recyclerView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // The listener is handed this binding as its callback, so title clicks end in
        // onIndexSelected.
        this.mCallback = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // app.listener.IndexClickListener.IndexCallback
    public final void onIndexSelected(int sourceId) {
        Function0<Unit> onClickEdit;
        MyPageNorvoRioCardListItemUiModel myPageNorvoRioCardListItemUiModel = this.item;
        // The item is read at click time, so a later setItem changes what the click does. A null
        // item or a null onClickEdit does nothing.
        if (!(myPageNorvoRioCardListItemUiModel == null || (onClickEdit = myPageNorvoRioCardListItemUiModel.getOnClickEdit()) == null)) {
            onClickEdit.invoke();
        }
    }

    @Override // app.binding.TitleListBinding
    public final void setItem(@Nullable MyPageNorvoRioCardListItemUiModel myPageNorvoRioCardListItemUiModel) {
        this.item = myPageNorvoRioCardListItemUiModel;
        synchronized (this) {
            // Only bit 1 is set, and executeBindings tests only bit 2, so this schedules a pass
            // that changes no view.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under the lock keeps a concurrent setItem from being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // After construction the flags are 2, so the listener and divider are set. After setItem
        // alone they are 1, and nothing is touched.
        if ((dirtyFlags & 2) != 0) {
            this.titleText.setOnClickListener(this.mCallback);
            RecyclerView recyclerView = this.recyclerView;
            // The divider drawable is loaded from this view's context on each full rebind.
            RecyclerBindingsKt.bindDivider(recyclerView, AppCompatResources.getDrawable(recyclerView.getContext(), 2131230909));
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
            // Assigning 2 replaces a pending bit 1, which does not affect the views anyway.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 24 is accepted; other ids return false.
        if (24 != variableId) {
            return false;
        }
        setItem((MyPageNorvoRioCardListItemUiModel) variable);
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        SPARSE_VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.guideline, 3);
    }
}
