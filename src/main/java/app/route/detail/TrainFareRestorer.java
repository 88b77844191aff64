/*
 * Handles a fare selection delivered under a SavedStateHandle key. A non-null value clears the key
 * and is cast to TrainFareSelection. It then starts UpdateRouteTrainFareAction in the tab view
 * model's coroutine scope.
 */
package app.route.detail;

import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;

import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabFragment;
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabViewModel;
import com.lanretix.naviwalkplus.uicommon.parameter.route.TrainFareSelection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives a {@link TrainFareSelection} result stored in the {@link SavedStateHandle}, clears
 * it and launches the fare update on the tab's view model.
 */
public final class TrainFareRestorer implements Function1 {
    public final SavedStateHandle savedState;
    public final String key;
    public final RouteDetailTabFragment fragment;

    public TrainFareRestorer(SavedStateHandle savedState, String key, RouteDetailTabFragment fragment) {
        this.savedState = savedState;
        this.key = key;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        Parcelable newSelection = (Parcelable) value;
        // A null value is ignored, so the null written back below never starts an update.
        if (newSelection != null) {
            // Consume the stored result by clearing its key.
            savedState.set(key, null);
            TrainFareSelection sel = (TrainFareSelection) newSelection;
            RouteDetailTabFragment.Companion companion = RouteDetailTabFragment.Companion;
            RouteDetailTabViewModel vm = fragment.getViewModel();
            vm.getClass();
            // Launched in viewModelScope, so the update is tied to the view model's lifetime
            // rather than the fragment view's.
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(vm), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UpdateRouteTrainFareAction(vm, sel, null));
        }
        // The result is always Unit, whether or not an update was launched.
        return Unit.INSTANCE;
    }
}
