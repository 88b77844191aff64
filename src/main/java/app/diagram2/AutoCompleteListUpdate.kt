/*
 * Renders an autocomplete ui state into the list. The autocomplete section is emptied first. On
 * success it is refilled with one row per Poi node, and tapping a row opens that node's search
 * result. On error it gets a single error row, and the word search section is emptied too. In both
 * cases the list then scrolls to its top.
 */
package app.diagram2

import androidx.recyclerview.widget.RecyclerView
import app.commonlist.AutoCompleteNodeItem
import app.commonlist.CommonListItem
import com.xwray.groupie.Section as ItemSection
import app.nav.scrollToTop
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel
import com.lanretix.naviwalkplus.domainmodel.poi.Poi

/**
 * 補完リスト更新処理
 */
class AutoCompleteListUpdate(
    val autoCompleteSection: ItemSection,
    val wordSearchSection: ItemSection,
    val recyclerView: RecyclerView,
    val activity: DiagramTopFragment
) : (DiagramTopViewModel.UiState) -> Unit {
    override fun invoke(autoCompleteResult: DiagramTopViewModel.UiState) {
        autoCompleteSection.clear()
        val items = when (autoCompleteResult) {
            is DiagramTopViewModel.UiState.SuccessState -> {
                // Nodes that are not Poi are dropped, so the section can end up empty even in the
                // success state.
                autoCompleteResult.nodes.mapNotNull { it as? Poi }.map { poi ->
                    AutoCompleteNodeItem(poi) { activity.navigateToNodeSearchResult(poi) }
                }
            }
            is DiagramTopViewModel.UiState.ErrorState -> {
                wordSearchSection.clear()
                listOf(
                    CommonListItem(autoCompleteResult.errorMessage)
                )
            }
        }
        autoCompleteSection.addAll(items)
        recyclerView.scrollToTop()
    }
}
