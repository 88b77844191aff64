/*
 * Observer callback for a saved-state entry that carries a MinoToDetailNavResult back to the route
 * summary screen. On a non-null value it clears the entry and reads the result's unused-section
 * list. It then calls updateSearchCondition on the summary view model with its current time
 * condition and cached search condition. Unlike ConditionRestoreHandler, it calls the view model
 * directly on the calling thread instead of launching a coroutine.
 */
package app.routesummary;

import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;

import kotlin.Unit;
import app.transport.parcel.MinoToDetailNavResult;
import kotlin.reflect.KProperty;

import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestSearchCondition;
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestTimeCondition;
import com.lanretix.naviwalkplus.domainmodel.request.RouteUnUseSection;
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryFragment;
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class UnUseSectionRestoreHandler implements Function1 {
    public final RouteSummaryFragment fragment;
    public final String key;
    public final SavedStateHandle savedState;

    public UnUseSectionRestoreHandler(SavedStateHandle savedStateHandle, String k, RouteSummaryFragment routeSummaryFragment) {
        this.savedState = savedStateHandle;
        this.key = k;
        this.fragment = routeSummaryFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Parcelable context = (Parcelable)obj;
        // Null is ignored, so a null delivered after the entry is cleared below does nothing.
        if (context == null) {
            return Unit.INSTANCE;
        }
        this.savedState.set(this.key, (Object)null);
        MinoToDetailNavResult minoToDetailNavResult = (MinoToDetailNavResult)context;
        RouteSummaryViewModel viewModel = this.fragment.getSummaryViewModel();
        // The cast expects getUnUseSectionList to return an ArrayList; any other List
        // implementation throws ClassCastException.
        ArrayList<RouteUnUseSection> list = (ArrayList<RouteUnUseSection>)minoToDetailNavResult.getUnUseSectionList();
        RouteRequestSearchCondition requestCondition = viewModel.searchCondition;
        // Without a cached search condition there is nothing to update, so the sections are
        // dropped; the entry was already cleared, so they are not applied later.
        if (requestCondition == null) {
        } else {
            RouteSummaryViewModel summaryViewModel = viewModel;
            viewModel.updateSearchCondition((RouteRequestTimeCondition)summaryViewModel.timeConditionState.getValue(), requestCondition, (List)list);

        }
        return Unit.INSTANCE;
    }
}
