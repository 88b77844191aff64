/*
 * Bundles three fragment actions behind one no-argument function. Case 0 builds and shows the fare
 * display choice dialog. Case 1 saves the route detail list as an image, first requesting storage
 * permission on older platforms. Any other index opens diagram history from the history edit
 * screen and records an analytics tap. fragment and argument are cast inside each case, so a
 * caller must pair each index with the matching fragment and argument types.
 */
package app.route.actions

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.history.home.HistoryEditTopUiModel
import analytics.bridge.NavigationType
import flow.mapping.PermissionType
import app.handlers.NavigationActionHandler
import app.route.labels.toLabel
import app.ui.routemodel.RouteSearchResultUiModel
import app.ui.callbacks.ActionLambda
import com.xwray.groupie.GroupAdapter as ItemList
import com.xwray.groupie.GroupieAdapter as ItemListAdapter
import com.xwray.groupie.GroupieViewHolder as ListItem
import ui.dialog.DialogListUtils
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.menu.history.HistoryEditTopFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import com.lanretix.naviwalkplus.uicommon.parameter.HistoryEditListInputArg

/** Runs one of several fragment actions, selected by [caseIndex]. */
class FareDialogAction(
    val fragment: Fragment,
    val argument: Any,
    val caseIndex: Int,
) : () -> Unit {

    /**
     * Index 0 shows the fare dialog, index 1 captures the route detail list and saves it as an
     * image, and any other index opens diagram history.
     */
    override fun invoke() {
        val c1 = argument
        val b1 = fragment
        when (caseIndex) {
            0 -> {
                val rsc = b1 as RouteSearchConditionFragment
                val condition = c1 as RouteSearchCondition.CommonCondition
                // createMessageDialog may return null. In that case the rows are still built, but
                // nothing is attached or shown.
                val dg = rsc.createMessageDialog(2131952571)
                // Each fare type is paired with its icon
                val choices = FareDisplayType.Train.entries.map {
                    // Icons are chosen by ordinal, and only ordinals 0 and 1 have one. Any further
                    // Train entry throws as soon as this dialog is built.
                    it.toLabel() to when (it.ordinal) {
                        0 -> 2131231433
                        1 -> 2131231434
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                // A row is checked when its index equals this ordinal. For example, ordinal 1
                // checks the second row.
                val pos = condition.fareDisplayType.ordinal
                val fr: ItemList<ListItem> = ItemListAdapter()
                // Every row's click goes to the same KindedActionFunction case 0, which holds the
                // dialog and the fragment.
                choices.mapIndexed { i, (label, icon) ->
                    fr.add(
                        SwitchItem(
                            mainText = label,
                            iconResId = icon,
                            checked = pos == i,
                            onClick = { KindedActionFunction(0, dg, rsc)(it) },
                        ),
                    )
                }
                if (dg != null) {
                    DialogListUtils.setRecyclerAdapter(dg, fr)
                }
                dg?.show()
            }
            1 -> {
                val rd = b1 as RouteDetailFragment
                val rs = c1 as RouteSearchResultUiModel
                // The route items are built from the result before the permission check, so this
                // step runs whether the capture happens now or later.
                rd.createRouteItems(rs)
                val context = rd.context
                // Up to API 28 writing the capture needs the storage permission
                if (context != null &&
                    Build.VERSION.SDK_INT <= 28 &&
                    ContextCompat.checkSelfPermission(
                        context,
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                    ) != 0
                ) {
                    // This branch only requests the permission; it does not capture here. Its result
                    // (screenshotEvent) captures and saves once granted.
                    rd.permissionViewModel.requestPermission(
                        PermissionType.WRITE_EXTERNAL_STORAGE,
                        rd.screenshotEvent,
                    )
                } else {
                    // The capture runs at once on API 29 and above, or when permission is already
                    // granted. Its result goes to ActionLambda case 9.
                    rd.onTakeScreenShot { ActionLambda(rd, 9)(it) }
                }
            }
            else -> {
                val he = b1 as HistoryEditTopFragment
                val tp = he.viewModel
                // The tap is recorded before the history check, so it is counted even when the
                // error dialog follows.
                tp.onResult(
                    AnalyticsEvent.Tap(
                        screen = AnalyticsScreen.HISTORY_EDIT,
                        label = AnalyticsAction.DIAGRAM_HISTORY,
                        params = emptyMap(),
                    ),
                )
                val diagramHistory = c1 as HistoryEditTopUiModel
                // Navigation to the diagram list happens only when diagram history exists.
                // Otherwise an error dialog is shown.
                if (diagramHistory.hasDiagramHistory) {
                    he.navigate(
                        he,
                        NavigationType.MODAL,
                        NavigationActionHandler(HistoryEditListInputArg.Diagram, 11),
                    )
                } else {
                    he.showErrorDialog()
                }
            }
        }
    }
}
