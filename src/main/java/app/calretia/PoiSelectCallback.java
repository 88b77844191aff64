/*
 * Handles a POI selection result. A non-null Parcelable clears the stored key in the
 * SavedStateHandle. Only when the result is a RoutePoiResult is its value then passed to
 * CalreTiaFragment.selectRoutePoi. Any other subtype is consumed with no further action.
 */
package app.calretia;

import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;

import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment;
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.PoiSelectResultValue;

public final class PoiSelectCallback implements kotlin.jvm.functions.Function1 {
    public final CalreTiaFragment fragment;
    public final SavedStateHandle savedStateHandle;
    public final String key;

    public PoiSelectCallback(SavedStateHandle savedStateHandle, String key, CalreTiaFragment fragment) {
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
            // The key is cleared for every non-null result, including the subtypes that the branch
            // below ignores.
            savedStateHandle.set(str, null);
            PoiSelectResultValue poiSelectResultValue = (PoiSelectResultValue) parcelable;
            if (poiSelectResultValue instanceof PoiSelectResultValue.RoutePoiResult) {
                // The value is unwrapped with getValue, while BelneLorCallback passes its result
                // to selectRoutePoi as cast.
                CalreTiaFragment.selectRoutePoi(calreTiaFragment, ((PoiSelectResultValue.RoutePoiResult) poiSelectResultValue).getValue());
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
