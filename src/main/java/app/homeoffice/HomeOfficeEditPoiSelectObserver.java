/*
 * Consumes a place-select result stored in a SavedStateHandle under resultKey. A PoiResult is
 * handed to a coroutine launched on the fragment's view-lifecycle scope. Any other result kind is
 * dropped with no further action.
 */
package app.homeoffice;

import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;

import app.nav.FragmentExtKtKt;
import com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeEditFragment;
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.PoiSelectResultValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HomeOfficeEditPoiSelectObserver implements Function1 {
    public final HomeOfficeEditFragment fragment;
    public final String resultKey;
    public final SavedStateHandle savedStateHandle;

    public HomeOfficeEditPoiSelectObserver(SavedStateHandle savedStateHandle, String str, HomeOfficeEditFragment homeOfficeEditFragment) {
        this.savedStateHandle = savedStateHandle;
        this.resultKey = str;
        this.fragment = homeOfficeEditFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Parcelable parcelable = (Parcelable) obj;
        // Null means no result is pending, so nothing is cleared or launched.
        if (parcelable != null) {
            // The entry is cleared before the result is handled, so the same result is not handled
            // again when the entry is read later.
            this.savedStateHandle.set(this.resultKey, null);
            // A non-null value that is not a PoiSelectResultValue throws ClassCastException here.
            PoiSelectResultValue poiSelectResultValue = (PoiSelectResultValue) parcelable;
            if (poiSelectResultValue instanceof PoiSelectResultValue.PoiResult) {
                HomeOfficeEditFragment homeOfficeEditFragment = this.fragment;
                kotlinx.coroutines.BuildersKt.launch(FragmentExtKtKt.getViewLifecycleScope(homeOfficeEditFragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ObserveEventCoroutineKt.observeEventCoroutine(homeOfficeEditFragment, poiSelectResultValue, continuation));
            }
        }
        // Returns Unit in every case, so the caller gets no sign of whether a result was handled.
        return Unit.INSTANCE;
    }
}
