/*
 * Runs one of three callbacks, chosen by kind, and each branch casts first, second and the
 * incoming value to the types it needs. Kind 0 logs a tap event and opens the transfer-station
 * line list for a categorized POI. Kind 1 fills a history list section from an ApiResult. Any
 * other kind dismisses a dialog, passes the edited POI item back if a receiver is set, and
 * navigates up. A wrong runtime type makes the cast at that point throw ClassCastException, except
 * at the safe cast for the POI.
 */
package app.mystation

import app.handlers.ActionInvoker
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import app.activity.ApiResult
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopFragment
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopFragmentDirections
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditFragment
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.TransportLineInputArg
import app.commonlist.CommonListItem
import app.commonlist.DiagramHistoryItem
import app.commonlist.StringTitledAction
import app.poi.display.toMarkerStyle
import app.ui.routemodel.DiagramHistoryListUiModel
import app.nav.navigateUp
import app.poi.model.PoiItem
import app.diagram.register.DiagramHistoryAction
import app.diagram.register.DiagramRegisterTopFragment
import app.diagram.register.HistoryEditAction
import com.xwray.groupie.Section as ItemSection
import app.style.TextValue
import com.afollestad.materialdialogs.MaterialDialog as UiEvent

class CallbackDispatcher(val kind: Int, val first: Any, val second: Any) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            // Kind 0 ignores value. second must be the register fragment. If first is not a
            // CategorizedPoi, the branch returns before logging anything or navigating.
            0 -> (second as MyStationRegisterTopFragment).let { fragment ->
                val categorizedPoi = first as? Poi.CategorizedPoi ?: return
                fragment.myStationViewModel.onResult(
                    AnalyticsEvent.Tap(AnalyticsScreen.MY_STATION_REGISTER, AnalyticsAction.AROUND_STATION, emptyMap())
                )
                // Builds the argument from the POI's name, node and marker style, plus the input
                // type taken from the fragment's own arguments.
                val arg = TransportLineInputArg(
                    categorizedPoi.name,
                    categorizedPoi.node,
                    categorizedPoi.toMarkerStyle(),
                    fragment.inputArgs.input.type
                )
                fragment.navigateNormal(fragment) { it.toTransferStationLineList(arg) }
            }
            // Kind 1 expects first to be the list section, second the fragment, and value the
            // history ApiResult.
            1 -> (first as ItemSection).also {
                val fragment = second as DiagramRegisterTopFragment
                // Removes any footer first, so a "show more" footer from an earlier result is gone
                // when the new result is an error, a free-user row or an empty list.
                it.removeFooter()
                // This cast is unchecked for the generic parameter, so a wrong payload type only
                // fails later, when data is read.
                when (val historyListResponse = value as ApiResult<DiagramHistoryListUiModel>) {
                    is ApiResult.ErrorResult ->
                        it.update(listOf(CommonListItem(TextValue.get(R.string.diagram_history_list_error_text))))

                    is ApiResult.SuccessResult -> it.run {
                        // A free user gets one induction row, whatever the history list holds.
                        // Tapping it runs ActionInvoker(fragment, 1).
                        if (historyListResponse.data.isFreeUser) {
                            update(
                                listOf(
                                    CommonListItem(
                                        TextValue.get(R.string.free_plan_history_induction_label),
                                        subtitle = historyListResponse.data.memberInductionText,
                                        onClick = { ActionInvoker(fragment, 1)() }
                                    )
                                )
                            )
                        } else {
                            // An empty history list shows one "no history" row with no footer.
                            if (historyListResponse.data.displayHistoryList.isNotEmpty()) {
                                update(historyListResponse.data.displayHistoryList.map { historyDM ->
                                    DiagramHistoryItem(historyDM, DiagramHistoryAction(fragment, historyDM, 0))
                                })
                                // The footer is only added together with a non-empty list, and
                                // only when shouldShowMore is true.
                                if (historyListResponse.data.shouldShowMore) {
                                    setFooter(
                                        StringTitledAction(
                                            HistoryEditAction(fragment, historyListResponse.data, 0)
                                        )
                                    )
                                }
                            } else
                                update(listOf(CommonListItem(TextValue.get(R.string.diagram_no_history))))
                        }
                    }
                }
            }
            else -> {
                // The default branch expects value to be the dialog, first the edit fragment and
                // second the edited PoiItem.
                val event = value as UiEvent
                val fragment = first as MyPoiEditFragment
                val editResult = second as PoiItem
                event.dismiss()
                val receiverDestinationId = fragment.args.input.receiverDestinationId
                // The result is sent only when the input args name a receiver destination.
                // Navigation up happens either way.
                if (receiverDestinationId != null) {
                    fragment.sendResult(receiverDestinationId, editResult, fragment)
                }
                fragment.navigateUp()
            }
        }
    }
}
