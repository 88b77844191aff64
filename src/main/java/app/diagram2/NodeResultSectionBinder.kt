/*
 * Handles two unrelated results, chosen by kind. With kind 0, target and extra must be the history
 * section and a DiagramTopFragment, and value must be an ApiResult holding a
 * DiagramHistoryListUiModel. The section's rows are then replaced by an induction row for free
 * users, the history rows, an empty-list row, or a failure row. With any other kind, target and
 * extra must be a PoiSearchHistoryListFragment and its search type, and value the selected result.
 * That result is sent back, and the fragment then pops itself with a modal exit transition.
 */
package app.diagram2

import app.activity.ApiResult
import app.commonlist.CommonListItem
import app.commonlist.DiagramHistoryItem
import com.xwray.groupie.Section as ItemSection
import app.commonlist.StringTitledAction
import analytics.bridge.TransitionType
import androidx.navigation.fragment.findNavController
import app.navigation.sharedflow.FragmentResultSender
import app.style.TextValue
import app.ui.routemodel.DiagramHistoryListUiModel
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment
import com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryListFragment
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.BelneLorResultValue

/**
 * 履歴セクション表示、または検索履歴の選択結果の処理
 * kind が 0 のとき履歴セクション表示、それ以外のとき選択結果を返して戻る
 */
class NodeResultSectionBinder(
    val kind: Int,
    val target: Any,
    val extra: Any
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val historySection = target as ItemSection
                val fragment = extra as DiagramTopFragment
                // The footer is removed first because only the branch with history rows and
                // shouldShowMore sets it again. Without this, a footer left from an earlier state
                // would stay after the list shrinks, empties or fails.
                historySection.removeFooter()
                when (val result = value as ApiResult<*>) {
                    is ApiResult.SuccessResult -> {
                        val uiModel = result.data as DiagramHistoryListUiModel
                        // Free users see only one row, whose tap opens the history modal through
                        // HistoryOrNodeResult with kind 0. The early return skips the history list
                        // entirely.
                        if (uiModel.isFreeUser) {
                            historySection.update(
                                listOf(
                                    CommonListItem(
                                        title = TextValue.fromResource(R.string.diagram_top_fragment_let_us_pretend_before_you_say_it),
                                        subtitle = uiModel.memberInductionText,
                                        onClick = { HistoryOrNodeResult(fragment, 0).invoke() }
                                    )
                                )
                            )
                            return
                        }
                        if (uiModel.displayHistoryList.isNotEmpty()) {
                            // Each history row's tap goes through HistoryOrAddressSelect with kind
                            // 0, which logs the tap and opens that history's detail.
                            historySection.update(
                                uiModel.displayHistoryList.map { history ->
                                    DiagramHistoryItem(history, HistoryOrAddressSelect(fragment, history, 0))
                                }
                            )
                            // The footer action opens the same history modal as the free-user row.
                            if (uiModel.shouldShowMore) {
                                historySection.setFooter(
                                    StringTitledAction {
                                        HistoryOrNodeResult(fragment, 0).invoke()
                                    }
                                )
                            }
                        } else {
                            historySection.update(
                                listOf(
                                    CommonListItem(TextValue.fromResource(R.string.diagram_top_fragment_history_is_empty))
                                )
                            )
                        }
                    }
                    is ApiResult.ErrorResult -> {
                        // Every branch replaces the section's rows, so a single failure row is
                        // all it holds.
                        historySection.update(
                            listOf(
                                CommonListItem(TextValue.fromResource(R.string.diagram_top_fragment_fail_to_show_history))
                            )
                        )
                    }
                }
            }
            else -> {
                // The search type must be FromNavi, or the cast throws. The result is set
                // before popping, so it is in place when the previous screen resumes.
                val selectResult = value as BelneLorResultValue
                val fragment = target as PoiSearchHistoryListFragment
                val typeParameter = extra as PoiSearchTypeParameter
                FragmentResultSender.setResult((typeParameter as PoiSearchTypeParameter.FromNavi).receiverNavigationId, selectResult, fragment)
                // The pending transition type is set before popBackStack, so it is already in
                // place when the pop happens.
                fragment.animationOverride.mPendingTransitionType = TransitionType.MODAL_POP_EXIT
                fragment.findNavController().popBackStack()
            }
        }
    }
}
