/*
 * Either shows the route priority choice dialog or handles a route detail footer action. The three
 * untyped arguments mean different things in each case. Case 0 reads them as fragment, common
 * condition and member type. Any other index reads them as footer type, route detail fragment and
 * route result.
 */
package app.route.actions

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import app.route.detail2.RouteFooterType
import app.route.labels.toLabel
import com.xwray.groupie.GroupAdapter as ItemList
import com.xwray.groupie.GroupieAdapter as ItemListAdapter
import com.xwray.groupie.GroupieViewHolder as ListItem
import ui.dialog.DialogListUtils
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResult
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RoutePriorityType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabViewModel.RouteDetailTabAction
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

/** Runs the route priority dialog or a route detail menu action, selected by [caseIndex]. */
class RoutePriorityDialogAction(
    val firstArg: Any,
    val secondArg: Any,
    val caseIndex: Int,
    val thirdArg: Any,
) : () -> Unit {

    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val fragment = firstArg as RouteSearchConditionFragment
                val condition = secondArg as RouteSearchCondition.CommonCondition
                val memberType = thirdArg as MemberType
                // A null dialog still gets its rows built, but nothing is attached or shown.
                val dg = fragment.createMessageDialog(2131952573)
                val choices = RoutePriorityType.entries.map { it.toLabel() }
                val position = condition.routePriorityType.ordinal
                val fr: ItemList<ListItem> = ItemListAdapter()
                // The commuter pass row is found by comparing the row index with this entry's
                // ordinal, which works because rows follow entries order.
                val commuter = RoutePriorityType.ACTIVELY_USE_COMMUTER_PASS_SECTION
                choices.mapIndexed { i, label ->
                    val isCommuterItem = commuter.ordinal == i
                    // Free users get a member badge on the commuter pass item
                    val badge = if (isCommuterItem && memberType.isFreeUser()) {
                        // For example, if the commuter entry is at index 2 and the user is free,
                        // row 2 shows the member type's label as its subtext. Other rows, and all
                        // rows for other users, have no subtext.
                        memberType.toLabel()
                    } else {
                        null
                    }
                    fr.add(
                        SwitchItem(
                            mainText = label,
                            subText = badge,
                            checked = position == i,
                            onClick = MemberTypeDialogCallback(
                                dialog = dg,
                                checkMembership = isCommuterItem,
                                memberType = memberType,
                                fragment = fragment,
                            ),
                        ),
                    )
                }
                if (dg != null) {
                    DialogListUtils.setRecyclerAdapter(dg, fr)
                }
                dg?.show()
            }
            else -> {
                // In this case the argument order differs from case 0: the footer type comes
                // first, then the fragment, then the route.
                val action = firstArg as RouteFooterType
                val fragment = secondArg as RouteDetailFragment
                val route = thirdArg as RouteResult
                // Only OPINION is handled here. Any other footer type throws
                // NoWhenBranchMatchedException.
                when (action) {
                    RouteFooterType.OPINION -> {
                        // Opens the route's report URL in a web view without bottom navigation,
                        // then logs the ROUTE_OPINION tap.
                        fragment.parentViewModel.emitEvent(
                            RouteDetailTabAction.ToWebView(
                                WebViewInputArg.Url(
                                    route.otherInformation.routeReportUrl,
                                    withBottomNavigation = false,
                                ),
                            ),
                        )
                        fragment.viewModel.onResult(
                            AnalyticsEvent.Tap(
                                screen = AnalyticsScreen.ROUTE_DETAIL,
                                label = AnalyticsAction.ROUTE_OPINION,
                                params = emptyMap(),
                            ),
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
