/*
 * Restores a saved selection once: given a non-null value, it clears the saved entry under key and
 * publishes the value as a PoiItem in the shared result view model's selected-item state flow.
 */
package app.poi.detail;

import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;

import app.poi.model.PoiItem;
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment;
import com.lanretix.naviwalkplus.poi.result.PoiResultSharedViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RestoreStateCallback implements Function1<Object, Unit> {
    public final SavedStateHandle savedStateHandle;
    public final PoiResultContainerFragment this$0;
    public final String key;

    public RestoreStateCallback(SavedStateHandle savedStateHandle, String str, PoiResultContainerFragment poiResultContainerFragment) {
        this.savedStateHandle = savedStateHandle;
        this.key = str;
        this.this$0 = poiResultContainerFragment;
    }

    @Override
    public final Unit invoke(Object o) {
        Parcelable parcelable = (Parcelable) o;
        // Null leaves both the handle and the selected item unchanged.
        if (parcelable != null) {
            // consume the saved value so it is restored only once
            savedStateHandle.set(key, null);
            // The cast comes after the clear, so a value that is not a PoiItem throws after the
            // entry is already removed.
            PoiItem poiItem = (PoiItem) parcelable;
            PoiResultSharedViewModel resultViewModel = this$0.getResultViewModel();
            kotlinx.coroutines.flow.MutableStateFlow<PoiItem> selectedItem = resultViewModel.getSelectedItem();
            selectedItem.setValue(poiItem);
        }
        return Unit.INSTANCE;
    }
}
