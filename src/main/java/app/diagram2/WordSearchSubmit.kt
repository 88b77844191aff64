/*
 * Shows a single word search row for a submitted keyword. The section is emptied and refilled with
 * that one row, and the list scrolls to its top. Tapping the row emits the keyword as node list
 * input through NodeListOrPhone with kind 0.
 */
package app.diagram2

import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.Section as ItemSection
import app.commonlist.WordSearchItem
import app.nav.scrollToTop
import app.style.TextValue
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel

/**
 * キーワード検索送信時の処理
 */
class WordSearchSubmit(
    val wordSearchSection: ItemSection,
    val recyclerView: RecyclerView,
    val activity: DiagramTopFragment
) : (String) -> Unit {
    override fun invoke(keyword: String) {
        // Nothing is shown while the ui state is an error, when AutoCompleteListUpdate has already
        // emptied this section.
        if (activity.viewModel.uiState.value is DiagramTopViewModel.UiState.ErrorState) return
        wordSearchSection.clear()
        val title = TextValue.fromResource(R.string.diagram_top_routesearch_word_search_text)
        val item = WordSearchItem(WordSearchItem.CommonWordSearchItemUiModel(keyword, title, NodeListOrPhone(activity, keyword, 0)))

        wordSearchSection.add(item)
        recyclerView.scrollToTop()
    }
}
