/*
 * Binds the countdown-setting screen to a NorvoRioSettingViewModel. The layout has a list, a
 * register button, an included toolbar binding (loadingBinding, slot 3) and an included detail
 * binding (mboundView4, slot 4). Setters and change callbacks set bits in mDirtyFlags: 1 for a
 * loadingBinding change, 2 for an isLoading change, 4 for a new view model and 8 for a full
 * rebind. executeBindings uses masks of these bits to choose which views to refresh. A button
 * press starts the register flow and logs a tap, and invalidation, pending checks and the
 * lifecycle owner are passed on to both included bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.lanretix.naviwalkplus.R;
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioSettingUiState;
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioSettingViewModel;
import com.lanretix.naviwalkplus.mypage.setting.norvorio.RegisterClickCollector;

import app.adapters.ViewBindingsKt;
import analytics.model.AnalyticsAction;
import analytics.model.AnalyticsScreen;
import analytics.model.AnalyticsEvent;
import app.coroutines.CoroutineLauncher;
import app.listener.IndexClickListener;
import app.route.ui.ErrorDialogViewModel;
import app.databinding2.DetailViewBinding;
import app.databinding2.ToolbarBinding;

public final class NorvoRioSettingsBindingImpl extends CountdownSettingListBinding implements IndexClickListener.IndexCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;
    @Nullable
    public final DetailViewBinding mboundView4;
    @Nullable
    public final IndexClickListener mCallback;
    public long mDirtyFlags;

    public NorvoRioSettingsBindingImpl(@NonNull View view, @Nullable DataBindingComponent component) {
        this(view, component, ViewDataBinding.mapBindings(component, view, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    private NorvoRioSettingsBindingImpl(View view, DataBindingComponent component, Object[] bindings) {
        // The superclass receives slot 3 as the toolbar binding, slot 1 as the list and slot 2 as
        // the button.
        super((ToolbarBinding) bindings[3], view, (RecyclerView) bindings[1], (MaterialButton) bindings[2], component);
        TextView textView = (TextView) bindings[5];
        this.mDirtyFlags = -1L;
        this.list.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        DetailViewBinding detailViewBinding = (DetailViewBinding) bindings[4];
        this.mboundView4 = detailViewBinding;
        setContainedBinding(detailViewBinding);
        this.button.setTag(null);
        setContainedBinding(this.loadingBinding);
        setRootTag(view);
        this.mCallback = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included loadingBinding and local field 1 is the isLoading LiveData
        // registered in executeBindings; any other id reports no change.
        if (localFieldId == 0) {
            return onChangeLoadingBinding((ToolbarBinding) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeViewModelIsLoading((LiveData) object, fieldId);
    }

    private boolean onChangeLoadingBinding(ToolbarBinding toolbarBinding, int fieldId) {
        // Field id 0 means a whole-object change, so this sets bit 1 and returns true, which makes
        // ViewDataBinding request a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override // app.listener.IndexClickListener.IndexCallback
    public final void onIndexSelected(int sourceId) {
        NorvoRioSettingViewModel norvoRioSettingViewModel = this.countdownSetting;
        if (norvoRioSettingViewModel != null) {
            // true once the list already holds ten or more entries
            boolean limitReached = ((NorvoRioSettingUiState) norvoRioSettingViewModel.getUiStateFlow().getValue()).getItems().size() >= 10;
            // The limit flag and the view model go to a RegisterClickCollector launched in the
            // view model's scope, so the work belongs to the view model rather than to this view.
            RegisterClickCollector registerClickCollector = new RegisterClickCollector(limitReached, norvoRioSettingViewModel);
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(norvoRioSettingViewModel), null, null, registerClickCollector, 3);
            // The tap is logged whether or not the limit was reached.
            norvoRioSettingViewModel.onResult(new AnalyticsEvent.Tap(AnalyticsScreen.DIAGRAM_COUNTDOWN_SETTINGS, AnalyticsAction.REGISTER_DIAGRAM, kotlin.collections.MapsKt.emptyMap()));
        }
    }

    private boolean onChangeViewModelIsLoading(LiveData<Boolean> liveData, int fieldId) {
        // A whole-value change of isLoading sets bit 2, which makes the next pass reread it and
        // recompute the button's enabled state.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override // app.binding.CountdownSettingListBinding
    public final void setCountdownSetting(@Nullable NorvoRioSettingViewModel norvoRioSettingViewModel) {
        this.countdownSetting = norvoRioSettingViewModel;
        synchronized (this) {
            // With bit 4 alone, executeBindings refreshes the isLoading registration, the button
            // state and the message state, but not the insets or the click listener.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        LiveData<Boolean> liveData;
        boolean buttonEnabled;
        // Flags are read and cleared under the lock, so changes made during this pass wait for the
        // next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        NorvoRioSettingViewModel norvoRioSettingViewModel = this.countdownSetting;
        ErrorDialogViewModel messageState = null;
        // Mask 14 covers bits 2, 4 and 8: a new view model, an isLoading change or a full rebind
        // each recompute the button.
        if ((14 & dirtyFlags) != 0) {
            if (norvoRioSettingViewModel != null) {
                liveData = norvoRioSettingViewModel.isLoading();
            } else {
                liveData = null;
            }
            // Registering again on each such pass moves the observer to the current view model's
            // LiveData, or drops it when liveData is null. Later changes arrive as local field 1.
            updateLiveDataRegistration(1, liveData);
            // A null LiveData or a null value unboxes to false, which enables the button; only a
            // value of true disables it.
            buttonEnabled = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null)));
            // With flags of 2 alone, messageState stays null, and mask 12 below also skips
            // applying it.
            if ((dirtyFlags & 12) != 0 && norvoRioSettingViewModel != null) {
                messageState = norvoRioSettingViewModel.getMessageState();
            }
        } else {
            buttonEnabled = false;
        }
        // Insets and the click listener do not depend on the view model, so they are set only on a
        // full rebind.
        if ((dirtyFlags & 8) != 0) {
            ViewBindingsKt.bindInsetPadding(this.list, null, Boolean.TRUE, null, null);
            this.button.setOnClickListener(this.mCallback);
            ViewBindingsKt.bindInsetMargins(this.button, null, Boolean.TRUE, null);
        }
        if ((dirtyFlags & 12) != 0) {
            this.mboundView4.setViewModel(messageState);
        }
        if ((dirtyFlags & 14) != 0) {
            this.button.setEnabled(buttonEnabled);
        }
        // The included bindings are flushed on every pass, even when no bit of this binding is
        // set.
        ViewDataBinding.executeBindingsOn(this.loadingBinding);
        ViewDataBinding.executeBindingsOn(this.mboundView4);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.loadingBinding.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 8 drops other pending bits, but 8 alone passes masks 14, 12 and 8, so
            // every view is rebound.
            this.mDirtyFlags = 8;
        }
        this.loadingBinding.invalidateAll();
        this.mboundView4.invalidateAll();
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.loadingBinding.setLifecycleOwner(lifecycleOwner);
        this.mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        if (26 != variableId) {
            return false;
        }
        setCountdownSetting((NorvoRioSettingViewModel) variable);
        return true;
    }

    static {
        // There are six binding slots. Root slot 0 includes the toolbar layout at slot 3 and the
        // loading layout at slot 4, each by its layout resource id, and denied_message_text_view
        // is found by id into slot 5.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        INCLUDES = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"uicommon_component_toolbar", "loading_layout"}, new int[]{3, 4}, new int[]{2131493174, 2131492978});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.denied_message_text_view, 5);
    }
}
