/*
 * Holds the editable search condition, the member type and the pickup-route display flag, each in
 * its own state flow that starts as null. initialize fills them: two child coroutines keep copying
 * the use case's member type and pickup flag, and the condition is loaded once per call.
 * routeSearchConditionSource combines the three and stays silent until all are set. After that it
 * emits again on each change. The update methods replace the condition with an edited copy and
 * need the load to have finished.
 */
package com.lanretix.naviwalkplus.route.searchcondition

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition.CommonCondition
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition.TransportationCondition
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchConditionInputArg
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.nav.asUiLiveData
import app.usecase2.RouteSearchExecutor as RouteSearchConditionUseCase
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider

class RouteSearchConditionViewModel(
    val routeSearchConditionUseCase: RouteSearchConditionUseCase,
    inputArg: RouteSearchConditionInputArg,
) : ViewModel() {
    /**
     * Set from the input in initialize and exposed read-only through reSearchFlagView.
     */
    val reSearchFlag = MutableLiveData<Boolean>()
    val reSearchFlagView: LiveData<Boolean> = reSearchFlag

    /**
     * Stays null until the load in initialize finishes; before then, requireNotNull in the update
     * methods throws IllegalArgumentException.
     */
    val searchCondition = MutableStateFlow<RouteSearchCondition?>(null)

    val pickupRouteState = MutableStateFlow<Boolean?>(null)
    val memberTypeState = MutableStateFlow<MemberType?>(null)

    /**
     * Created with no replay, so a value emitted while nothing collects eventFlow is not kept for
     * later collectors.
     */
    val events: MutableSharedFlow<RouteSearchCondition> = MutableSharedFlow()
    val eventFlow: SharedFlow<RouteSearchCondition> = events.asSharedFlow()

    data class RouteSearchConditionSource(
        val routeSearchCondition: RouteSearchCondition,
        val isDisplayPickupRouteOnTop: Boolean,
        val memberType: MemberType,
    )

    /**
     * For example, if the member type and pickup flag arrive while the condition is still loading,
     * nothing is emitted. The first value comes once the condition is set, and each later update
     * emits a new source with the latest values of the other two.
     */
    val routeSearchConditionSource: Flow<RouteSearchConditionSource> =
        combine(
            searchCondition.filterNotNull(),
            pickupRouteState.filterNotNull(),
            memberTypeState.filterNotNull(),
        ) { routeSearchCondition, isDisplayPickupRouteOnTop, memberType ->
            RouteSearchConditionSource(
                routeSearchCondition = routeSearchCondition,
                isDisplayPickupRouteOnTop = isDisplayPickupRouteOnTop,
                memberType = memberType,
            )
        }

    /**
     * Taken once from inputArg at construction and never updated, since no reference to the state
     * flow is kept.
     */
    val withBottomNavigation: LiveData<Boolean> =
        MutableStateFlow(inputArg.withBottomNavigation)
            .asUiLiveData(viewModelScope)

    fun initialize(input: RouteSearchConditionInputArg) {
        // Set synchronously, before any of the coroutines below start.
        reSearchFlag.value = input.isReSearch
        // The two collectors run alongside the condition load, so the member type and flag may
        // arrive before or after the condition.
        viewModelScope.launch {
            launch {
                // distinctUntilChanged skips repeated values from the use case before they reach
                // the state flow.
                routeSearchConditionUseCase.getMemberType().distinctUntilChanged().collect { memberTypeState.value = it }
            }
            launch {
                routeSearchConditionUseCase.getIsDisplayPickupRouteOnTop().distinctUntilChanged().collect { pickupRouteState.value = it }
            }
            searchCondition.value =
                if (input.isReSearch) {
                    routeSearchConditionUseCase.loadRouteSearchCondition()
                } else {
                    // Only the first component of the returned value is kept.
                    routeSearchConditionUseCase.loadRouteSearchConditionWithMemberType(input.initialRouteSearchCondition).first
                }
        }
    }

    /**
     * block runs with the current common condition as receiver, and its result replaces that part
     * in a copy of the whole condition. Writing a new, unequal value makes
     * routeSearchConditionSource emit again.
     */
    fun updateCommonCondition(
        block: CommonCondition.() -> CommonCondition,
    ) {
        val condition = requireNotNull(searchCondition.value)
        searchCondition.value =
            condition.copy(
                commonCondition = condition.commonCondition.block(),
            )
    }

    /**
     * Works like updateCommonCondition but replaces only the transportation part; it also requires
     * the condition to be loaded.
     */
    fun updateTransportationCondition(
        block: TransportationCondition.() -> TransportationCondition,
    ) {
        val condition = requireNotNull(searchCondition.value)
        searchCondition.value =
            condition.copy(
                transportationCondition = condition.transportationCondition.block(),
            )
    }

    /**
     * The fragment calls createFactory on this companion with the injected ViewModelFactory and
     * its navigation input.
     */
    companion object : ViewModelFactoryProvider<ViewModelFactory, RouteSearchConditionInputArg>

    interface ViewModelFactory : ParameterizedViewModelFactory<RouteSearchConditionViewModel, RouteSearchConditionInputArg>
}
