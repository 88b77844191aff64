/*
 * Observes autocomplete results for the register screen and rebuilds two list sections from each
 * emission. On success, each POI node becomes a tappable row, and a single word-search row repeats
 * the typed text. On error, the autocomplete section shows only the message and the word-search
 * row is removed. The list scrolls to the top after either outcome.
 */
package app.diagram.register

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.commonlist.AutoCompleteNodeItem
import app.commonlist.CommonListItem
import app.commonlist.WordSearchItem
import com.xwray.groupie.Section as ItemSection
import app.mypage.actions.FragmentActionRunner
import app.nav.scrollToTop
import app.style.TextValue
import app.ui.routemodel.NodeAutoCompleteResult
import app.ui.routemodel.NodeAutoCompleteResultUiModel
import com.lanretix.naviwalkplus.domainmodel.poi.Poi

internal class SearchResultObserver(
    private val autoCompleteSection: ItemSection,
    private val wordSearchSection: ItemSection,
    private val recyclerView: RecyclerView,
    private val owner: DiagramRegisterTopFragment,
) : Observer<NodeAutoCompleteResultUiModel?> {
    override fun onChanged(value: NodeAutoCompleteResultUiModel?) {
        // A null emission changes nothing, not even the scroll position.
        value?.let {
            when (val result = it.autoCompleteResult) {
                is NodeAutoCompleteResult.Success -> {
                    // Nodes that are not Poi are dropped silently, so the section can end up
                    // shorter than nodeList, or empty.
                    val autoCompleteNodeItems =
                        result.nodeList.mapNotNull { item ->
                            (item as? Poi)?.let { poi ->
                                AutoCompleteNodeItem(
                                    poi,
                                    FragmentActionRunner(1, owner, poi),
                                )
                            }
                        }
                    autoCompleteSection.update(autoCompleteNodeItems)
                    // Tapping this row passes the same input text through ClickAction kind 0,
                    // which calls onQueryChanged on the owner.
                    val wordSearchItem =
                        WordSearchItem(
                            it.searchInputText,
                            TextValue.ResourceText(2131951836),
                            ClickAction(owner, it.searchInputText, 0),
                        )
                    wordSearchSection.update(listOf(wordSearchItem))
                }
                is NodeAutoCompleteResult.Error -> {
                    autoCompleteSection.update(
                        listOf(CommonListItem(result.errorMessage)),
                    )
                    wordSearchSection.clear()
                }
            }
            recyclerView.scrollToTop()
        }
    }
}
