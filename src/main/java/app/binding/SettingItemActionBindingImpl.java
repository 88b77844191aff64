/*
 * Binds a MyPageErrorCardUiModel to three texts and makes the action view run the model's retry
 * callback. setItem stores the model in item, sets bit 0x1 and requests a rebind, while
 * invalidateAll sets 0x2. executeBindings snapshots and clears the bits under the lock. It binds
 * the texts for either bit but attaches the click handler only on a 0x2 pass. Clicks reach
 * onIndexSelected, which reads item at click time.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.TextBindingsKt;
import app.listener.IndexClickListener;
import app.mypage.card.MyPageErrorCardUiModel;
import app.style.TextValue;

/**
 * マイページのエラーカードのデータバインディング実装
 */
public final class SettingItemActionBindingImpl extends SettingItemBinding implements IndexClickListener.IndexCallback {

    /**
     * クリックハンドラー
     */
    @Nullable
    public final IndexClickListener clickHandler;

    /**
     * 再バインドが必要な項目を示すフラグ
     */
    public long mDirtyFlags = ~0;

    /**
     * インスタンス化
     */
    public SettingItemActionBindingImpl(@NonNull View rootView, @Nullable DataBindingComponent bindingComponent) {
        // Five slots and no id map: slot 0 is the root layout and slots 1 to 4 are the bound text
        // views.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 5, null, null));
    }

    /**
     * インスタンス化
     */
    private SettingItemActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bnds) {
        // Slots are not in field order: 3 is the label, 2 the value, 1 the unit and 4 the action
        // view.
        super(
            bindingComponent,
            root,
            (TextView) bnds[3],
            (TextView) bnds[2],
            (TextView) bnds[1],
            (TextView) bnds[4]
        );
        this.labelView.setTag(null);
        this.valueView.setTag(null);
        {
            ConstraintLayout layout = (ConstraintLayout) bnds[0];
            layout.setTag(null);
        }
        this.unitView.setTag(null);
        this.actionView.setTag(null);
        this.setRootTag(root);
        // One handler carries index 1. onIndexSelected ignores the index, so every click through
        // it runs the retry callback.
        this.clickHandler = new IndexClickListener(this, 0x1);
        // The flags become 0x2, so the first pass attaches the click handler and binds null texts
        // until setItem runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2;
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
    public final boolean setVariable(int variableId, @Nullable Object objectValue) {
        boolean synchronizedVariable = true;
        // Other ids return false, and a value of another type fails the cast.
        if (24 == variableId) {
            setItem((MyPageErrorCardUiModel) objectValue);
        } else {
            synchronizedVariable = false;
        }
        return synchronizedVariable;
    }

    @Override
    public final void setItem(@Nullable MyPageErrorCardUiModel item) {
        this.item = item;
        synchronized (this) {
            // Set under the lock executeBindings uses, so a change made during a pass is kept for
            // the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextValue titleValue = null;
        TextValue stateValue = null;
        TextValue actionValue = null;
        MyPageErrorCardUiModel card = this.item;
        // With a null item, all three texts stay null.
        if (((0x3 & dirtyFlags) != 0) && (card != null)) {
            titleValue = card.getErrorTitle();
            stateValue = card.getCardTitle();
            actionValue = card.getErrorMessage();
        }
        if ((0x2 & dirtyFlags) != 0) {
            // The handler is created once and never replaced, so attaching it on full
            // invalidations is enough.
            this.actionView.setOnClickListener(this.clickHandler);
        }
        if ((0x3 & dirtyFlags) != 0) {
            // As coded, the label shows the error message, the value view the error title and the
            // unit view the card title.
            TextBindingsKt.bindText(labelView, actionValue);
            TextBindingsKt.bindText(valueView, titleValue);
            TextBindingsKt.bindText(unitView, stateValue);
        }
    }

    @Override
    public final void onIndexSelected(int index) {
        MyPageErrorCardUiModel viewModel = this.item;
        // A null item or a null retry callback makes the click do nothing.
        if (viewModel != null) {
            kotlin.jvm.functions.Function0<kotlin.Unit> listener = viewModel.getOnClickRetry();
            if (listener != null) {
                listener.invoke();
            }
        }
    }

}
