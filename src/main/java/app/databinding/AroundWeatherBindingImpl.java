/*
 * Binds a layout that holds a RecyclerView, an included toolbar and an included loading view to an
 * AroundWeatherViewModel. setViewModel, LiveData callbacks and invalidateAll each set a bit in
 * dirtyFlags and request a rebind. executeBindings later takes the flags, resets them to zero
 * under the lock, and pushes only the values those bits cover. The dialog state LiveData is
 * registered again on each such pass, so its changes come back through onFieldChange. The two
 * included bindings are rebound after this one at the end of every pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ViewBindingsKt;
import app.databinding2.DetailViewBinding;
import app.databinding2.ToolbarBinding;
import app.route.ui.ErrorDialogViewModel;
import app.toolbar.ToolbarUiModel;
import com.lanretix.naviwalkplus.poi.aroundweather.AroundWeatherViewModel;
import com.lanretix.naviwalkplus.poi.R;

public final class AroundWeatherBindingImpl extends AroundWeatherListBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    static{
        // Four slots: 0 is the root ConstraintLayout and 1 the list. The root's includes fill 2
        // with the toolbar binding and 3 with the loading binding, which matches the casts in the
        // private constructor.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0,
                new String[]{"uicommon_component_toolbar", "loading_layout"},
                new int[]{2, 3},
                new int[]{R.layout.uicommon_component_toolbar, R.layout.loading_layout});
    }
    // views
    @Nullable
    public final DetailViewBinding loadingBinding;
    /**
     * Bits: 0x1 means the toolbar changed, 0x2 the dialog state LiveData changed, 0x4 the view
     * model was replaced, and 0x8 a full invalidation. The field starts with all bits set, but the
     * constructor's invalidateAll narrows it to 0x8.
     */
    public long dirtyFlags = -1L;

    public AroundWeatherBindingImpl(
            @NonNull View root,
            @Nullable DataBindingComponent bindingComponent
    ){
        // mapBinding処理
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, null));
    }

    /**
     * Receives the array from mapBindings, whose index order must match the includedLayouts table
     * or the casts below fail.
     */
    private AroundWeatherBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] _vbList
    ){

        super(bindingComponent, root,
                (RecyclerView) _vbList[1],
                (ToolbarBinding) _vbList[2]
        );
        // setTag系)
        this.list.setTag(null);
        ((ConstraintLayout) _vbList[0]).setTag(null);
        // include要素Binding
        this.loadingBinding = (DetailViewBinding) _vbList[3];
        // Registering both includes as contained bindings ties them to this binding's rebind
        // handling, which executeBindingsOn and setLifecycleOwner below rely on.
        setContainedBinding(this.loadingBinding);
        setContainedBinding(toolbar);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // Leaves dirtyFlags at 0x8, so the first pass applies the list inset padding and reads
        // both the loading state and the dialog state.
        invalidateAll();
    }

    @Override
    public final void setViewModel(@Nullable AroundWeatherViewModel viewModel) {
        this.viewModel = viewModel;
        // Bit 0x4 makes the next pass read loadingState and dialogState again;
        // notifyPropertyChanged uses 26, the same id that setVariable maps to the view model.
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        // 変更データフラグ手動取得 → ゼロクリア
        long dirtyFlags;
        // Copying and clearing under the lock means a change flagged while this pass runs stays
        // set for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // データをローカル変数に格納 → データ作成
        AroundWeatherViewModel viewModel = this.viewModel;
        // 0xe covers the dialog state, view model and invalidation bits. A toolbar-only change
        // (0x1) skips every read here and only reaches the executeBindingsOn calls at the end.
        long dirtyFlags_field = dirtyFlags & 0xeL;
        ToolbarUiModel dialogState_value = null;
        ErrorDialogViewModel loadingState = null;
        if (dirtyFlags_field != 0) {
            // 変更あり
            if ((dirtyFlags & 0xcL) != 0) {
                // loadingState is read only for bit 0x4 or 0x8, so a dialog state emission (0x2)
                // leaves the loading view alone. With a null view model it stays null and is still
                // handed on.
                if (viewModel != null) {
                    loadingState = viewModel.getLoadingState();
                }
            }

            // viewModel.dialogStateアップデート処理
            LiveData<ToolbarUiModel> dialogState = null;
            if (viewModel != null) {
                dialogState = viewModel.getDialogState();
            }
            // Points the LiveData observer in slot 1 at the current dialogState, replacing any
            // earlier one; a null value clears the slot. Emissions then arrive as onFieldChange(1,
            // ...).
            updateLiveDataRegistration(1, dialogState);
            // getValue
            if (dialogState != null) {
                // Example: dialogState emits, so flags become 0x2. This pass reads the new value
                // and gives it to the toolbar, because 0x2 & 0xe is nonzero, while 0x2 & 0xc is
                // zero and keeps the loading model as it was.
                dialogState_value = dialogState.getValue();
            }
        }

        // バインドメソッド呼び出し
        if ((dirtyFlags & 0x8L) != 0) {
            // ListViewInset設定
            ViewBindingsKt.bindInsetPadding(this.list,null,Boolean.TRUE,null,null);
        }
        // Runs for the view model bit or the invalidation bit; with no view model, the loading
        // binding receives null.
        if ((dirtyFlags & 0xcL) != 0) {
            // viewModel.loadingState変換
            this.loadingBinding.setViewModel(loadingState);
        }
        // The toolbar receives null when there is no view model, no LiveData, or no value yet.
        if (dirtyFlags_field != 0) {
            // viewModel.dialogState変換
            this.toolbar.setData(dialogState_value);
        }
        // 再バインディング
        executeBindingsOn(this.toolbar);
        // The includes run last, so they see the models handed to them earlier in the same pass.
        executeBindingsOn(this.loadingBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts, so a change confined to one of them still
        // reports true.
        return this.toolbar.hasPendingBindings()
                || this.loadingBinding.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: earlier bits are dropped, and 0x8 alone drives every read
            // and bind branch in executeBindings.
            dirtyFlags = 8L;
        }
        this.toolbar.invalidateAll();
        this.loadingBinding.invalidateAll();
        requestRebind();
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object localFieldObject, int fieldId) {
        // Slot 0 is the toolbar binding and slot 1 the dialog state LiveData registered in
        // executeBindings. Any other id returns false, so no rebind follows.
        switch (localFieldId) {
            case 0:
                return onFieldChangeToolbar((app.databinding2.ToolbarBinding) localFieldObject, fieldId);
            case 1:
                return onFieldChangeViewModelDialogState((LiveData<ToolbarUiModel>) localFieldObject, fieldId);
        }
        return false;
    }

    private boolean onFieldChangeToolbar(app.databinding2.ToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (BR._all) sets 0x1, and any other toolbar field id
            // returns false. Bit 0x1 lies outside the 0xe mask, so it only keeps
            // hasPendingBindings true until the next pass.
            case androidx.databinding.library.baseAdapters.BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFieldChangeViewModelDialogState(LiveData<ToolbarUiModel> ViewModelDialogState, int fieldId) {
        switch (fieldId) {
            // A whole-object change of the LiveData sets 0x2, which makes the next pass read and
            // forward its current value.
            case androidx.databinding.library.baseAdapters.BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    // toolbarに自分のライフサイクルを紐づけ
    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Giving both includes the same owner lets their LiveData follow the same lifecycle as the
        // dialog state observed here.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        loadingBinding.setLifecycleOwner(lifecycleOwner);
    }


    // データを代入
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 26 is accepted; every other id returns false, telling the caller the variable
        // does not belong to this layout.
        if (26 == variableId) {
            setViewModel((AroundWeatherViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
