/*
 * Observer callback for a saved-state entry that carries a RouteSearchCondition back to the route
 * summary screen. When a non-null value arrives, it clears the entry under key and launches
 * ApplyReRouteSearch in the summary view model's scope with that condition.
 */
package app.routesummary;

import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.reflect.KProperty;

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition;
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryFragment;
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel;

import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.functions.Function1;

public final class ConditionRestoreHandler implements Function1 {
    public final RouteSummaryFragment fragment;
    public final String key;
    public final SavedStateHandle savedState;

    public ConditionRestoreHandler(SavedStateHandle savedStateHandle, String k, RouteSummaryFragment routeSummaryFragment) {
        this.savedState = savedStateHandle;
        this.key = k;
        this.fragment = routeSummaryFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Parcelable savedStateHandle = (Parcelable)obj;
        // Null is ignored, so once the entry has been cleared, a later null delivery does nothing
        // and each condition is applied only once.
        if (savedStateHandle != null) {
            this.savedState.set(this.key, (Object)null);
            // The cast expects the stored Parcelable to be a RouteSearchCondition; any other type
            // throws ClassCastException.
            RouteSearchCondition condition = (RouteSearchCondition)savedStateHandle;
            RouteSummaryViewModel viewModel = this.fragment.getSummaryViewModel();
            viewModel.getClass();
            // Launched in viewModelScope, so the work is not tied to this callback but is
            // cancelled together with the view model.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ApplyReRouteSearch(condition, viewModel, null));
        }
        return Unit.INSTANCE;
    }
}
