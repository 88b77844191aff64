/*
 * Rebuilds the history section from a history UI model and then scrolls the list to the top. When
 * history is hidden, the section holds one member-induction row whose tap opens a web view
 * modally. Otherwise it holds history cards, or a single placeholder row when the list is empty,
 * followed by a more row when the model asks for one.
 */
package app.poi.searchtop

import androidx.recyclerview.widget.RecyclerView
import analytics.bridge.NavigationType
import app.commonlist.CommonListItem
import app.handlers.CallbackDispatcher
import app.route4.InductionFunction
import app.route4.Route
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import app.commonlist.StringTitledAction
import app.nav.scrollToTop
import app.style.TextValue
import app.ui.history.HistoryCard
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchHistoryUiModel
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragmentDirections

/**
 * 履歴 UI モデルに応じて履歴セクションの項目を差し替える。
 */
internal class HistorySectionUpdater(
    private val historySection: com.xwray.groupie.Section,
    private val recyclerView: RecyclerView,
    private val mSelf: PoiSearchTopFragment
) : Function1<PoiSearchHistoryUiModel, Unit> {

    override fun invoke(historyUiModel: PoiSearchHistoryUiModel) {
        // セクション・アイテムの構築
        val newItems = if (historyUiModel.shouldShowHistory == false) {
            // ℹ️ 履歴を表示しない場合は会員誘導の項目のみ
            listOf<Any>(SearchTopStabilityHolder(
                TextValue.getText(2131952339),
                1,
                historyUiModel.memberInductionText,
                null,
                {
                    // The modal web view is created for member induction from the POI history
                    // route, with false as the second create argument.
                    mSelf.navigate(mSelf, NavigationType.MODAL) {
                        PoiSearchTopFragmentDirections.ToWebViewDirections(
                            WebViewInputArg.create(Route.MemberInduction(InductionFunction.ROUTE_POI_HISTORY), false))
                    }
                },
                0,
            ))
        } else {
            // 💡 履歴を表示する場合は実データを構築
            val cards = if (historyUiModel.historyList.isEmpty()) {
                // ℹ️ 💡 履歴が存在しない場合のプレースホルダー
                listOf<Any>(CommonListItem(
                    TextValue.getText(
                    2131952338))
                )
            } else {
                // ℹ️ 💡 履歴データが存在する場合は HistoryCard item に変換
                historyUiModel.historyList.map {
                    // Each card's tap builds a CallbackDispatcher with the fragment and the code 7
                    // and passes it the tapped history.
                    HistoryCard(
                        history = it,
                        onClick = { history -> CallbackDispatcher(mSelf, 7)(history) }
                    )
                }
            }

            // 「もっと見る」項目の付加
            val footerActions = if (historyUiModel.shouldShowMoreItem) {
                // The more row wraps a setup action bound to the fragment.
                listOf(StringTitledAction(SearchTopSetupAction(mSelf)))
            } else emptyList<Any>()

            // The footer always comes after the cards or the placeholder, and an empty footer
            // leaves them unchanged.
            cards + footerActions
        }

        // セクションの項目を差し替え
        @Suppress("UNCHECKED_CAST")
        historySection.update(newItems as List<com.xwray.groupie.Group>)

        // The scroll runs on every call, including the induction-only case, so each new model
        // brings the list back to its top.
        recyclerView.scrollToTop()
    }
}
