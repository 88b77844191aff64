/*
 * Handles two unrelated callbacks, chosen by kind, and casts owner and payload to types that
 * depend on that kind. Kind 0 takes a dialog event, records a delete-mode tap on the countdown
 * settings screen and launches a DeleteItemCoroutine in the view model scope. Other kinds take a
 * history load result and redraw a Groupie section as clickable rows, an empty message or an error
 * message. A kind paired with the wrong argument types fails with ClassCastException.
 */
package app.norvorio

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import app.commonlist.CommonListItem
import app.commonlist.DiagramHistoryItem
import app.commonlist.StringTitledAction
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import app.ui.routemodel.DiagramHistoryListUiModel
import app.mystation.DelegatingLambda
import app.mystation.HistoryItemClickLambda
import com.xwray.groupie.Section as ItemSection
import app.style.TextValue
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopFragment
import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioSettingFragment
import kotlinx.coroutines.launch

/**
 * Kind 0 deletes a countdown source from the countdown settings screen; any other kind
 * fills the history section of the my-station screen with a load result.
 */
class SettingUiHandler(
    private val kind: Int,
    private val owner: Any,
    private val payload: Any,
) : (Any?) -> Any {
    /**
     * Both branches return Unit; the Any return type lets one class serve callbacks of either
     * shape.
     */
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> run {
                val event = p1 as UiEvent
                val fragment = owner as NorvoRioSettingFragment
                val item = payload as NorvoRioSource
                // The tap is recorded before the delete is launched, and launch returns at once
                // without waiting for the deletion to finish.
                fragment.viewModel.run {
                    onResult(AnalyticsEvent.Tap(AnalyticsScreen.DIAGRAM_COUNTDOWN_SETTINGS, AnalyticsAction.DELETE_MODE, emptyMap()))
                    viewModelScope.launch(block = DeleteItemCoroutine(this, item))
                }
                Unit
            }
            else -> run {
                val result = p1 as ApiResult<DiagramHistoryListUiModel>
                val section = owner as ItemSection
                val fragment = payload as MyStationRegisterTopFragment
                // Removing the footer first keeps a show-more action from an earlier, longer list
                // from staying under an empty or error result.
                section.removeFooter()
                when (val state = result) {
                    is ApiResult.SuccessResult -> {
                        val item = state.data
                        val histories = item.displayHistoryList
                        if (histories.isNotEmpty()) {
                            section.update(
                                histories.map { history ->
                                    val onClick = HistoryItemClickLambda(fragment, history, 0)
                                    DiagramHistoryItem(history) { onClick() }
                                }
                            )
                            // The footer is only added when histories exist and hasMore is set;
                            // it is removed before each result is applied.
                            if (item.shouldShowMore) {
                                // The footer action captures the whole model, not just the list,
                                // and runs through DelegatingLambda with kind 0.
                                val onMore = DelegatingLambda(0, fragment, item)
                                section.setFooter(StringTitledAction { onMore() })
                            }
                        } else {
                            // A successful but empty result shows one resource-text row instead of
                            // an empty section.
                            section.update(
                                listOf(
                                    CommonListItem(TextValue.ResourceText(R.string.diagram_history_empty))
                                )
                            )
                        }
                    }
                    is ApiResult.ErrorResult -> section.update(
                        listOf(
                            CommonListItem(TextValue.ResourceText(R.string.diagram_history_error))
                        )
                    )
                }
                Unit
            }
        }
    }
}
