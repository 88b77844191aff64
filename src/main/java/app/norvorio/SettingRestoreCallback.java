/*
 * Result callback for the setting fragment that receives a Parcelable value stored under key in a
 * SavedStateHandle. A null value does nothing; a non-null value is cleared from the handle, the
 * view model's message is hidden, a LoadNorvoRioCoroutine is launched in the view model's scope,
 * and a short snackbar shows the text resource whose id the FragmentParams carries.
 */
package app.norvorio;

import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;

import app.nav.SnackbarHelper;
import app.belnelor.FragmentParams;
import app.style.TextValue;

import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioSettingFragment;
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioSettingViewModel;

import app.snackbar.SnackbarUiModel;

public final class SettingRestoreCallback implements kotlin.jvm.functions.Function1 {
    public final String key;
    public final SavedStateHandle savedStateHandle;
    public final NorvoRioSettingFragment fragment;

    public SettingRestoreCallback(SavedStateHandle savedStateHandle, String key, NorvoRioSettingFragment fragment) {
        this.savedStateHandle = savedStateHandle;
        this.key = key;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Null means no result is pending, so only Unit is returned.
        Parcelable parcelable = (Parcelable) obj;
        if (parcelable != null) {
            SavedStateHandle savedStateHandle = this.savedStateHandle;
            // Clearing the entry first means a later read of this key yields null, so the same
            // result is not handled twice.
            savedStateHandle.set(this.key, null);
            // The value must be a FragmentParams; any other Parcelable throws ClassCastException
            // here.
            FragmentParams fragmentParams = (FragmentParams) parcelable;
            NorvoRioSettingFragment norvoRioSettingFragment = this.fragment;
            NorvoRioSettingViewModel viewModel = norvoRioSettingFragment.getViewModel();
            viewModel.getMessageState().hide();
            // The load runs in the view model's scope, so it is cancelled with the view model
            // rather than with the fragment's view.
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadNorvoRioCoroutine(viewModel));
            TextValue.Companion.getClass();
            SnackbarHelper.showFragmentSnackbarFromModel(norvoRioSettingFragment, new SnackbarUiModel(new TextValue.ResourceText(fragmentParams.resId), com.google.android.material.snackbar.Snackbar.LENGTH_SHORT, null));
        }
        return kotlin.Unit.INSTANCE;
    }
}
