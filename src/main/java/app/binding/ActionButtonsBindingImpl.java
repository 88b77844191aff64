/*
 * Binds a MyPageGoHomeInductionUiModel to the card's two buttons and two texts, and turns button
 * clicks back into the model's callbacks. setItem stores the model, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes and clears the bits
 * under the object lock. For either bit it recomputes every text and visibility, but it attaches
 * the click handlers only on a 0x2 pass. Clicks reach onIndexSelected, which reads state at click
 * time, so the callback that runs belongs to the latest model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lanretix.naviwalkplus.R;

import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.listener.IndexClickListener;
import app.map3.MapException;
import app.mypage.home.MyPageGoHomeInductionUiModel;
import app.style.TextValue;

/**
 * マイページの帰宅誘導カードのデータバインディング実装
 */
public final class ActionButtonsBindingImpl extends ActionButtonsBinding implements IndexClickListener.IndexCallback {

    /**
     * プライマリークリックハンドラー
     */
    @Nullable
    public final IndexClickListener primaryClickHandler;

    /**
     * セカンダリークリックハンドラー
     */
    @Nullable
    public final IndexClickListener secondaryClickHandler;

    /**
     * 再バインドが必要な項目を示すフラグ
     */
    public long mDirtyFlags = ~0;

    /**
     * インスタンス化
     */
    public ActionButtonsBindingImpl(@NonNull View rootView, @Nullable DataBindingComponent bindingComponent) {
        // The library walks the inflated tree into a seven-slot array. Slot 0 is the root layout,
        // slots 1 to 4 are the bound views, and the ids in sViewsWithIds land in slots 5 and 6.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 7, null, sViewsWithIds));
    }

    /**
     * インスタンス化
     */
    private ActionButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bnds) {
        // Slot order does not follow field order: slot 4 is the primary button, 1 the label, 3 the
        // secondary button and 2 the footer.
        super(
            bindingComponent,
            root,
            (MaterialButton) bnds[4],
            (TextView) bnds[1],
            (MaterialButton) bnds[3],
            (TextView) bnds[2]
        );
        ImageView backdrop = (ImageView) bnds[6];
        TextView message = (TextView) bnds[5];
        // Clearing the tags removes the markers the layout used for slot lookup, so they do not
        // stay on the views.
        this.primaryButton.setTag(null);
        {
            ConstraintLayout layout = (ConstraintLayout) bnds[0];
            layout.setTag(null);
        }
        this.labelView.setTag(null);
        this.secondaryButton.setTag(null);
        this.footerView.setTag(null);
        // Stores this binding on the root view so the library can find it again from that view.
        this.setRootTag(root);
        // The primary handler carries index 2 and the secondary handler index 1. onIndexSelected
        // maps 1 to the home-register callback and 2 to the location-setting callback.
        this.primaryClickHandler = new IndexClickListener(this, 0x2);
        this.secondaryClickHandler = new IndexClickListener(this, 0x1);
        // Replaces the all-ones initial flags with 0x2 and schedules the first pass, which
        // attaches the listeners. Until setItem runs, that pass binds from a null state.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped. The text still rebinds,
            // because 0x2 alone passes the 0x3 check.
            mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // True from construction until executeBindings clears the flags, and true again after
        // every setItem or invalidateAll.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object objectValue) {
        boolean synchronizedVariable = true;
        // Only this id is accepted, and any other id returns false so the caller knows nothing was
        // stored. A value of another type fails the cast with ClassCastException.
        if (24 == variableId) {
            setItem((MyPageGoHomeInductionUiModel) objectValue);
        } else {
            synchronizedVariable = false;
        }
        return synchronizedVariable;
    }

    @Override
    public final void setItem(@Nullable MyPageGoHomeInductionUiModel item) {
        this.state = item;
        synchronized (this) {
            // The bit is set under the same lock executeBindings uses to read and clear the flags,
            // so a change made during a pass survives into the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every field change is reported as needing no
        // rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear happen in one locked step, and the work below reads only the
            // snapshot.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextValue.ResourceText primaryLabel = null;
        TextValue.ResourceText bodyValue = null;
        boolean showSecondary = false;
        boolean hasFooter = false;
        TextValue.ResourceText footerValue = null;
        boolean hasPrimary = false;
        MyPageGoHomeInductionUiModel card = this.state;
        // Either bit rebuilds the model-derived values. With a null state they stay null and
        // false, so both buttons and the footer receive false flags, and the label and button
        // texts receive null.
        if (((0x3 & dirtyFlags) != 0)) {
            if (card != null) {
                // Without a registered home the label is the fixed primary-button string. With a
                // registered home it is chosen from the location error outcome.
                if (!card.isHomeRegistered()) {
                    primaryLabel = new TextValue.ResourceText(R.string.my_page_home_button_primary);
                } else {
                    MapException.Retryable error = card.getLocationErrorReason();
                    // A registered home requires a location error reason at this point, and a null
                    // reason throws IllegalStateException out of the binding pass.
                    if (error == null) {
                        throw new IllegalStateException("location error should be exist here".toString());
                    }
                    // The reason is compared in order with the Cancelled, Accepted and Completed
                    // outcomes, and a reason matching none of them throws
                    // NoWhenBranchMatchedException.
                    if (error.equals(MapException.Outcome.Cancelled.INSTANCE)) {
                        primaryLabel = new TextValue.ResourceText(R.string.my_page_go_home_label_cancelled);
                    } else if (error.equals(MapException.Outcome.Accepted.INSTANCE)) {
                        primaryLabel = new TextValue.ResourceText(R.string.my_page_go_home_label_accepted);
                    } else if (error.equals(MapException.Outcome.Completed)) {
                        primaryLabel = new TextValue.ResourceText(R.string.my_page_go_home_label_completed);
                    } else {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                }
                // These four values are read whatever the registration state is, and they decide
                // which views show and what the button and footer say.
                showSecondary = card.isNotHomeRegistered();
                bodyValue = card.getHomeRegisterMessage();
                footerValue = card.getLocationErrorMessage();
                hasFooter = card.getHasLocationErrorMessage();
                hasPrimary = card.getHasHomeRegisterMessage();
            }
        }
        // The handlers are created once in the constructor and never replaced, so attaching them
        // on full invalidations is enough.
        if ((0x2 & dirtyFlags) != 0) {
            this.primaryButton.setOnClickListener(this.primaryClickHandler);
            this.secondaryButton.setOnClickListener(this.secondaryClickHandler);
        }
        if ((0x3 & dirtyFlags) != 0) {
            // As coded, the primary button takes its visibility and text from the location-error
            // values, and the footer view takes its visibility and text from the home-register
            // message values.
            ViewBindingsKt.setGoneUnless(primaryButton, hasFooter);
            TextBindingsKt.bindText(primaryButton, footerValue);
            TextBindingsKt.bindText(labelView, primaryLabel);
            ViewBindingsKt.setGoneUnless(secondaryButton, showSecondary);
            ViewBindingsKt.setGoneUnless(footerView, hasPrimary);
            TextBindingsKt.bindText(footerView, bodyValue);
        }
    }

    /**
     * ViewDataBinding接合SparseIntArray
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * ViewDataBinding接合SparseIntArray
     */
    static {
        // These two ids are found by id rather than by binding tag and are placed in slots 5 and
        // 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.window, 0x5);
        sViewsWithIds.put(2131296797, 0x6);
    }

    @Override
    public final void onIndexSelected(int index) {
        // Indexes other than 1 and 2 do nothing. For both handled indexes, a null state or a null
        // callback makes the click a no-op.
        switch (index) {
            case 1: {
                MyPageGoHomeInductionUiModel viewModel = this.state;
                if (viewModel != null) {
                    kotlin.jvm.functions.Function0<kotlin.Unit> listener = viewModel.getClickHomeRegister();
                    if (listener != null) {
                        listener.invoke();
                    }
                }
                return;
            }
            case 2: {
                MyPageGoHomeInductionUiModel viewModel = this.state;
                if (viewModel != null) {
                    kotlin.jvm.functions.Function0<kotlin.Unit> listener = viewModel.getClickLocationSetting();
                    if (listener != null) {
                        listener.invoke();
                    }
                }
                return;
            }
        }
    }
}
