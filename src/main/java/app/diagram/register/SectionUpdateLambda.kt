package app.diagram.register

import androidx.lifecycle.Observer
import app.activity.ApiResult
import app.commonlist.CommonListItem
import app.commonlist.DiagramHistoryItem
import app.commonlist.StringTitledAction
import app.style.TextValue
import app.ui.routemodel.DiagramHistoryListUiModel
import com.lanretix.naviwalkplus.R
import com.xwray.groupie.Section as ItemSection

/**
 * Fills the register top's history section from a history result. kind is the call site's index
 * (1 for the history section).
 */
class SectionUpdateLambda(
    private val kind: Int,
    private val historySection: ItemSection,
    private val fragment: DiagramRegisterTopFragment,
) : Observer<ApiResult<DiagramHistoryListUiModel>> {

    /**
     * Appends only, like the other sections of the screen: they are rebuilt with the view.
     */
    override fun onChanged(value: ApiResult<DiagramHistoryListUiModel>) {
        when (value) {
            is ApiResult.SuccessResult -> {
                val uiModel = value.data
                // Free users see only a member-induction row whose tap opens the history screen.
                if (uiModel.isFreeUser) {
                    historySection.add(
                        CommonListItem(
                            title = TextValue.ResourceText(R.string.diagram_top_fragment_let_us_pretend_before_you_say_it),
                            subtitle = uiModel.memberInductionText,
                            onClick = { fragment.onMoreClicked() }
                        )
                    )
                    return
                }
                if (uiModel.displayHistoryList.isNotEmpty()) {
                    historySection.addAll(
                        uiModel.displayHistoryList.map { history ->
                            DiagramHistoryItem(history) { fragment.onHistoryClicked(history) }
                        }
                    )
                    // The "more" footer shows the whole list, not only the displayed entries.
                    if (uiModel.shouldShowMore) {
                        historySection.setFooter(
                            StringTitledAction(HistoryEditAction(fragment, uiModel, 0))
                        )
                    }
                } else {
                    historySection.add(
                        CommonListItem(TextValue.ResourceText(R.string.diagram_top_fragment_history_is_empty))
                    )
                }
            }
            is ApiResult.ErrorResult -> {
                historySection.add(
                    CommonListItem(TextValue.ResourceText(R.string.diagram_top_fragment_fail_to_show_history))
                )
            }
        }
    }
}
