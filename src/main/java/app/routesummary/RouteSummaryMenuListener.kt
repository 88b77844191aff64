/*
 * Handles clicks on the route summary toolbar and also acts as a colour-space transfer function,
 * depending on what receiver holds. For the edit-time and edit-transportation items, it reads the
 * fragment's summary view model. It builds an input argument from the current time or, when
 * present, the search condition, emits it as a RouteSummaryEvent, then logs an analytics tap for
 * the route summary screen. Both handled items return true to mark the click consumed.
 */
@file:Suppress("INVISIBLE_REFERENCE") // compose ui-graphics' DoubleFunction is internal

package app.routesummary

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestTimeCondition
import com.lanretix.naviwalkplus.domainmodel.route.TimeCondition
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryFragment
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.DateTimePickerDialogInputArg

/**
 * One instance serves only one role: menu clicks cast receiver to RouteSummaryFragment, while the
 * transfer function casts it to (Double) -> Double.
 */
class RouteSummaryMenuListener(val receiver: Any) : Toolbar.OnMenuItemClickListener, DoubleFunction {

    // Colour-space transfer function backed by the wrapped (Double) -> Double
    @Suppress("UNCHECKED_CAST")
    override fun invoke(x: Double): Double = (receiver as (Double) -> Double)(x)

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The cast runs before the item id is checked, so even an unhandled item throws if
        // receiver is not the fragment.
        val fragment = receiver as RouteSummaryFragment

        val itemId = item.itemId
        val screen = AnalyticsScreen.ROUTE_SUMMARY

        return when (itemId) {
            R.id.menu_item_edit_time -> {
                val viewModel = fragment.summaryViewModel
                // The current time state must be a RouteRequestTimeCondition. Its basis is kept
                // and its time becomes a SpecifiedTime, so the picker input carries the time
                // currently searched.
                val timeCondition = viewModel.timeConditionState.value as RouteRequestTimeCondition
                val time = RouteSummaryViewModel.RouteSummaryEvent.ToRouteDatePicker(
                    DateTimePickerDialogInputArg(
                        2131297258,
                        TimeCondition(
                            timeCondition.basis,
                            TimeCondition.SearchTime.SpecifiedTime(timeCondition.time)
                        ),
                        true
                    )
                )
                viewModel.emitEvent(time)

                fragment.summaryViewModel.onResult(
                    AnalyticsEvent.Tap(
                        screen,
                        AnalyticsAction.CHANGING_SEARCH_DATE_TIME,
                        emptyMap()
                    )
                )
                true
            }
            R.id.menu_item_edit_transportation_option -> {
                val viewModel = fragment.summaryViewModel
                val condition = viewModel.searchCondition
                // With no search condition nothing is emitted, yet the tap below is still logged
                // and the click is still consumed.
                if (condition != null) {
                    val superExpress = condition.toParameterBoolean(condition.shouldUseSuperExpress)
                    val airPlane = condition.toParameterBoolean(condition.shouldUseAirPlane)
                    val paidTrain = condition.toParameterBoolean(condition.shouldUsePaidTrain)
                    val bus = condition.toParameterBoolean(condition.shouldUseBus)
                    val expressBus = condition.toParameterBoolean(condition.shouldUseExpressBus)
                    val ferry = condition.toParameterBoolean(condition.shouldUseFerry)
                    val taxi = condition.toParameterBoolean(condition.shouldUseTaxi)
                    // Arguments are positional: airPlane is read second but passed fifth, after
                    // expressBus, so keep the constructor's order when editing.
                    val transportation = RouteSearchCondition.TransportationCondition(
                        superExpress,
                        paidTrain,
                        bus,
                        expressBus,
                        airPlane,
                        ferry,
                        taxi
                    )
                    // Common, pickup and bicycle settings are copied as they are; only the boolean
                    // flags, including the two car flags, pass through toParameterBoolean.
                    val common = RouteSearchCondition.CommonCondition(
                        condition.routePriorityType,
                        condition.fareDisplayType,
                        condition.walkingSpeedType,
                        condition.walkingPriorityType
                    )
                    val pickupRoute = RouteSearchCondition.PickupRouteCondition(condition.pickupRouteType)
                    val car = RouteSearchCondition.CarCondition(
                        condition.toParameterBoolean(condition.shouldUseTollRoad),
                        condition.toParameterBoolean(condition.shouldConsiderTrafficJam)
                    )
                    val bicycle = RouteSearchCondition.BicycleCondition(condition.bicycleSpeedType)
                    val searchCondition = RouteSearchCondition(
                        transportation,
                        common,
                        pickupRoute,
                        car,
                        bicycle
                    )
                    viewModel.emitEvent(
                        RouteSummaryViewModel.RouteSummaryEvent.ToRouteSearchCondition(searchCondition)
                    )
                }
                fragment.summaryViewModel.onResult(
                    AnalyticsEvent.Tap(
                        screen,
                        AnalyticsAction.CHANGING_SEARCH_CONDITION,
                        emptyMap()
                    )
                )
                true
            }
            else -> {
                // Unhandled items log nothing and return false, leaving the click to other
                // handlers.
                false
            }
        }
    }
}
