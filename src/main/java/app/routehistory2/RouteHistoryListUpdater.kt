/*
 * Fills the route history section from a list, then scrolls the list back to the top. Each history
 * becomes a row whose tap passes that history and the fragment to HistoryItemClickLambda. An empty
 * list shows a single message row instead.
 */
package app.routehistory2

import app.mystation.HistoryItemClickLambda

import androidx.recyclerview.widget.RecyclerView
import app.commonlist.CommonListItem
import app.nav.scrollToTop
import app.routehistory.RouteHistory
import app.style.TextValue
import com.lanretix.naviwalkplus.route.routehistory.RouteHistoryListFragment
import com.xwray.groupie.Section
import com.lanretix.naviwalkplus.R

class RouteHistoryListUpdater(
    private val fragment: RouteHistoryListFragment,
    private val historySection: Section,
    private val recyclerView: RecyclerView
) : (List<RouteHistory>) -> Unit {
    override fun invoke(historyList: List<RouteHistory>) {
        // The section diffs the new rows against the current ones, using the items' isSameAs and
        // hasSameContentAs checks.
        historySection.update(
            if (historyList.isNotEmpty()) {
                historyList.map { routeHistory -> RouteHistoryItem(routeHistory) { navigateTo(routeHistory) } }
            } else {
                // Keeps the list from showing blank: an empty history list gives one row with the
                // empty-content text.
                listOf(CommonListItem(TextValue.resource(R.string.route_history_content_empty)))
            }
        )

        // 先頭にスクロール
        recyclerView.scrollToTop()
    }

    // [詳細画面へ] The tapped history is searched again (HistoryItemClickLambda's route history tap).
    private fun navigateTo(info: RouteHistory) {
        HistoryItemClickLambda(fragment, info, 1)()
    }
}
