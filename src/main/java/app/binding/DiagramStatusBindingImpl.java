/*
 * Binds a MyPageGoHomeSuccessUiModel to the arrival card and switches between a message group of
 * views and a detail group. setItem stores the model in status, sets dirty bit 0x1 and requests a
 * rebind, while invalidateAll sets bit 0x2. executeBindings takes and clears the bits under the
 * lock. When either bit is set, it derives one near-home flag that shows one group and hides the
 * other. The card has no click handling, so both bits lead to the same work.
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

import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.mypage.home.MyPageGoHomeSuccessUiModel;
import app.style.TextValue;
import com.lanretix.naviwalkplus.R;

/**
 * マイページの帰宅カードのデータバインディング実装
 */
public final class DiagramStatusBindingImpl extends DiagramStatusBinding {

    /**
     * 説明テキストビュー
     */
    @NonNull
    public final TextView valueView;

    /**
     * 再バインドが必要な項目を示すフラグ
     */
    public long mDirtyFlags = ~0;

    /**
     * インスタンス化
     */
    public DiagramStatusBindingImpl(@NonNull View rootView, @Nullable DataBindingComponent bindingComponent) {
        // Thirteen slots: 0 is the root layout, 1 to 5 are the bound text views, and 6 to 12 hold
        // the ids listed in sViewsWithIds.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 13, null, sViewsWithIds));
    }

    /**
     * インスタンス化
     */
    private DiagramStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bnds) {
        // Slots 2 to 5 feed the base fields in order, and slot 1 becomes valueView, which only
        // this subclass declares.
        super(
            bindingComponent,
            root,
            (TextView) bnds[2],
            (TextView) bnds[3],
            (TextView) bnds[4],
            (TextView) bnds[5]
        );
        ImageView window = (ImageView) bnds[10];
        ImageView arrowRight = (ImageView) bnds[8];
        TextView updateTimeLabel = (TextView) bnds[9];
        TextView spinner = (TextView) bnds[6];
        ImageView toastText = (ImageView) bnds[11];
        TextView divider = (TextView) bnds[12];
        ImageView backDrop = (ImageView) bnds[7];
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        {
            ConstraintLayout layout = (ConstraintLayout) bnds[0];
            layout.setTag(null);
        }
        // Assigned after super returns because the base class has no such field to pass it into.
        this.valueView = (TextView) bnds[1];
        this.valueView.setTag(null);
        this.timeView.setTag(null);
        this.detailView.setTag(null);
        this.setRootTag(root);
        // Sets the flags to 0x2 and schedules the first pass, which binds from a null status until
        // setItem runs.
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
        // Any other id returns false, and a value of another type fails the cast.
        if (24 == variableId) {
            setItem((MyPageGoHomeSuccessUiModel) objectValue);
        } else {
            synchronizedVariable = false;
        }
        return synchronizedVariable;
    }

    @Override
    public final void setItem(@Nullable MyPageGoHomeSuccessUiModel item) {
        this.status = item;
        synchronized (this) {
            // Set under the lock executeBindings reads with, so a change made during a pass is
            // kept for the next one.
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
            // Snapshot and clear happen together, and the checks below read only the snapshot.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextValue updateValue = null;
        TextValue titleValue = null;
        boolean shouldDisplayDetail = false;
        boolean shouldDisplayMessage = false;
        MyPageGoHomeSuccessUiModel card = this.status;
        if (((0x3 & dirtyFlags) != 0)) {
            if (card != null) {
                updateValue = card.getUpdateTimeText();
                shouldDisplayDetail = card.isNearHome();
                titleValue = card.getArrivalTime();
            }
            // Computed even when status is null. In that case the near-home flag is false and the
            // message flag true, so the title and subtitle get true while the time and detail
            // views get false.
            shouldDisplayMessage = !shouldDisplayDetail;
        }
        if ((0x3 & dirtyFlags) != 0) {
            // Example: isNearHome true gives false to the title and subtitle and true to the time
            // and detail views, and false reverses this. Only the title and valueView get text,
            // while the other three change only visibility.
            ViewBindingsKt.setInvisibleUnless(titleView, shouldDisplayMessage);
            TextBindingsKt.bindText(titleView, titleValue);
            ViewBindingsKt.setInvisibleUnless(subtitleView, shouldDisplayMessage);
            TextBindingsKt.bindText(valueView, updateValue);
            ViewBindingsKt.setGoneUnless(timeView, shouldDisplayDetail);
            ViewBindingsKt.setGoneUnless(detailView, shouldDisplayDetail);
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
        // Views found by these ids fill slots 6 to 12 in the order listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.window, 0x6);
        sViewsWithIds.put(R.id.spinner, 0x7);
        sViewsWithIds.put(R.id.arrow_right, 0x8);
        sViewsWithIds.put(R.id.update_time_label, 0x9);
        sViewsWithIds.put(R.id.toast_text, 0xa);
        sViewsWithIds.put(R.id.message_label, 0xb);
        sViewsWithIds.put(R.id.backdrop, 0xc);
    }
}
