/*
 * Binds a NorvoRioListItemUiModel to one list row: a left image, a transport icon, a name label, a
 * value text and the row background. setViewModel stores the model, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets 0x2. executeBindings snapshots and clears the bits
 * under the lock. For either bit it reads five values from the model and pushes them to the views.
 * There are no click handlers, so both bits lead to the same work.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ImageBindingsKt;
import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.style.TextValue;
import app.ui.routemodel.TransportIconUiModel;
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioListItemUiModel;

/**
 * ダイヤカウントダウン設定の行のデータバインディング実装
 */
public final class NorvoRioBindingImpl extends NorvoRioItemBinding {

    /**
     * ルートレイアウト
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * 再バインドが必要な項目を示すフラグ
     */
    public long mDirtyFlags = ~0;

    /**
     * インスタンス化
     *
     * @param rootView 階層のトップオブジェクト
     */
    public NorvoRioBindingImpl(@NonNull View rootView, @Nullable DataBindingComponent bindingComponent) {
        // Five slots and no id map: slot 0 is the root layout and slots 1 to 4 are the bound
        // views, so no view is found by id alone.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 5, null, null));
    }

    /**
     * インスタンス化
     *
     * @param bnds {@code mapBindings}
     */
    private NorvoRioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bnds) {
        // Slots 1 to 4 go in order to the two images, the label and the value text.
        super(bindingComponent, root, (ImageView) bnds[1], (ImageView) bnds[2], (TextView) bnds[3], (TextView) bnds[4]);
        this.imageLeft.setTag(null);
        this.imageRight.setTag(null);
        this.textLabel.setTag(null);
        // The root layout is kept in this subclass so executeBindings can set its background.
        this.rootLayout = (ConstraintLayout) bnds[0];
        this.rootLayout.setTag(null);
        this.textValue.setTag(null);
        this.setRootTag(root);
        // The flags become 0x2, and the first pass binds from a null model until setViewModel
        // runs.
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
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only this id is accepted. Other ids return false, and a value of another type fails the
        // cast.
        if (24 == variableId) {
            setViewModel((NorvoRioListItemUiModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable NorvoRioListItemUiModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Set under the lock executeBindings reads with, so a model set during a pass leads to
            // another pass.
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
        boolean selectable = false;
        String labelValue = null;
        boolean visible = false;
        TransportIconUiModel icon = null;
        TextValue value = null;
        NorvoRioListItemUiModel countdownItem = this.viewModel;
        // With a null model every value stays null or false: the left image gets false, the icon
        // and label get null, and the row gets a non-selectable background.
        if (((0x3 & dirtyFlags) != 0) && (countdownItem != null)) {
            selectable = countdownItem.isSelectable();
            visible = countdownItem.getShouldShowDeleteIcon();
            labelValue = countdownItem.getNodeName();
            value = countdownItem.getRailAndDirectionText();
            icon = countdownItem.getIcon();
        }
        if ((0x3 & dirtyFlags) != 0) {
            ViewBindingsKt.setGoneUnless(imageLeft, visible);
            ImageBindingsKt.bindTransportIcon(imageRight, icon);
            // The name is a plain String, so it goes through the library's TextViewBindingAdapter,
            // while the value text is a TextValue and goes through bindText.
            TextViewBindingAdapter.setText(textLabel, labelValue);
            ViewBindingsKt.bindSelectableItemBackground(rootLayout, selectable);
            TextBindingsKt.bindText(textValue, value);
        }
    }
}
