/*
 * Replaces a section's cards with one card per history entry, then scrolls the list to its top.
 */
package app.ui.base

import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.Section as ItemSection
import app.factory.PoiHistory
import app.mypage.MultiActionLambda
import app.nav.scrollToTop
import app.ui.history.HistoryCard
import com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryListFragment

class HistoryListConsumer(
    private val historySection: ItemSection,
    private val recyclerView: RecyclerView,
    private val fragment: PoiSearchHistoryListFragment
) : (List<PoiHistory>) -> Unit {

    override fun invoke(historyList: List<PoiHistory>) {
        // Each card gets a new MultiActionLambda for the fragment with 4, passed as a function
        // reference.
        historySection.update(historyList.map { HistoryCard(it, MultiActionLambda(fragment, 4)::invoke) })
        recyclerView.scrollToTop()
    }
}
