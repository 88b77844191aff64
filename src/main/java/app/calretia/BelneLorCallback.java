/*
 * Handles a navigation result that arrives as a Parcelable. A non-null value is removed from the
 * SavedStateHandle under the stored key, then cast to BelneLorResultValue and passed with the
 * stored fragment to CalreTiaFragment.selectRoutePoi. A null value does nothing, and every call
 * returns Unit.
 */
package app.calretia;

import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;

import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment;
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.BelneLorResultValue;

public final class BelneLorCallback implements kotlin.jvm.functions.Function1 {
    public final CalreTiaFragment fragment;
    public final SavedStateHandle savedStateHandle;
    public final String key;

    public BelneLorCallback(SavedStateHandle savedStateHandle, String key, CalreTiaFragment fragment) {
        this.fragment = fragment;
        this.savedStateHandle = savedStateHandle;
        this.key = key;
    }

    @Override
    public final Object invoke(Object obj) {
        Parcelable parcelable = (Parcelable) obj;
        CalreTiaFragment calreTiaFragment = this.fragment;
        SavedStateHandle savedStateHandle = this.savedStateHandle;
        String str = this.key;
        if (parcelable != null) {
            // The key is cleared before the fragment acts, so a later read of that key finds null
            // instead of this result.
            savedStateHandle.set(str, null);
            CalreTiaFragment.selectRoutePoi(calreTiaFragment, (BelneLorResultValue) parcelable);
        }
        return kotlin.Unit.INSTANCE;
    }
}
