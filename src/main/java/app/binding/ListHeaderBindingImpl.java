/*
 * Supplies the help card binding, which binds nothing. It accepts the card model id but keeps no
 * value, and executeBindings only clears the dirty flags. The view-based constructor maps a
 * two-slot array, takes the container layout from slot 1 and schedules one empty pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.lanretix.naviwalkplus.R;

import ui.mypagehelp.MyPageHelpCardUiModel;

/**
 * ヘルプカードのデータバインディング実装
 */
public final class ListHeaderBindingImpl extends ListHeaderBinding {

    /**
     * DataBinding作業用メモリ
     */
    public long mDirtyFlags;

    /**
     * インスタンス化
     */
    public ListHeaderBindingImpl(Object localFieldDataBindingComponent, View root, LinearLayout linearLayout) {
        // Unlike the view-based constructor, this one leaves the flags at zero and schedules no
        // pass.
        super(localFieldDataBindingComponent, root, linearLayout);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object item) {
        boolean synchronizedVariable = true;
        // Returns true for this id even though no value is kept, and a value of the wrong type
        // throws ClassCastException.
        if (24 == variableId) {
            // 型の確認のみ行う
            MyPageHelpCardUiModel helpCard = (MyPageHelpCardUiModel) item;
        } else {
            synchronizedVariable = false;
        }
        return synchronizedVariable;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public final void executeBindings() {
        // With no bound expressions, a pass only resets the flags, after which hasPendingBindings
        // turns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * {@link SparseIntArray}
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * {@link SparseIntArray}
     */
    static {
        sViewsWithIds = new SparseIntArray();
        // The container id is found by id and placed in slot 1, the slot the constructor reads as
        // the LinearLayout.
        sViewsWithIds.put(R.id.container, 0x1);
    }

    public ListHeaderBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 2, null, sViewsWithIds));
    }

    private ListHeaderBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        this(component, view, (LinearLayout) bindings[1]);
        // This value is replaced at once by invalidateAll below, which sets 0x2 and schedules the
        // pass.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
