/*
 * Implements a one-argument observer that renders search results, chosen by capturedId. Id 0 maps
 * a MyStationNodeState onto a section of a RecyclerView and then scrolls it to the top. Any other
 * id turns a POI auto-complete UI model into a full adapter list for the POI search screen. The
 * captured objects supply the target section or adapter and the fragment that handles clicks,
 * plus, for the POI path, the header items kept at the top. Every path returns Unit.
 */
package app.mystation

import androidx.recyclerview.widget.RecyclerView
import app.commonlist.AutoCompleteNodeItem
import app.commonlist.AutoCompletePoiItem
import app.commonlist.CommonListItem
import app.commonlist.WordSearchItem
import app.nav.scrollToTop
import app.poi.actions.PoiClickAction
import app.poi.searchtop.SelectCategoryAction
import app.style.TextValue
import app.route.actions.MultiActionCallback
import app.ui.callbacks.CallbackAction
import app.ui.image.DrawableValue
import app.ui.routemodel.AutoCompleteResult
import app.ui.routemodel.PoiAutoCompleteResultUiModel
import com.lanretix.naviwalkplus.diagram.mystation.MyStationNodeState
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopFragment
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment

class SearchResultBuilderLambda(
    val capturedCtx: Any?,
    val capturedTarget: Any?,
    val capturedId: Int,
    val capturedExtra: Any?,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        when (capturedId) {
            0 -> {
                val state = input as MyStationNodeState
                val section = capturedCtx as com.xwray.groupie.Section
                val view = capturedTarget as RecyclerView
                val frag = capturedExtra as MyStationRegisterTopFragment
                when (state) {
                    // Failure leaves the section's current items untouched but still scrolls to
                    // the top.
                    MyStationNodeState.Failure -> Unit
                    is MyStationNodeState.Success ->
                        section.update(
                            state.nodeList.map { node ->
                                // A node that is not a POI ends the update without scrolling.
                                val poi = node as? Poi ?: return Unit
                                AutoCompleteNodeItem(poi, CallbackAction(1, frag, node))
                            },
                        )
                    // Idle and Loading each replace the list with one text row, so rows from an
                    // earlier search disappear.
                    MyStationNodeState.Idle ->
                        section.update(listOf(CommonListItem(title = TextValue.resource(2131951701))))
                    MyStationNodeState.Loading ->
                        section.update(listOf(CommonListItem(title = TextValue.resource(2131951841))))
                }
                // Reached for every state except a Success list that contains a non-POI node.
                view.scrollToTop()
                return Unit
            }
            else -> {
                val autoCompleteUiModel = input as PoiAutoCompleteResultUiModel?
                val frag = capturedCtx as PoiSearchTopFragment
                val groupieAdapter = capturedTarget as com.xwray.groupie.GroupieAdapter
                val headerItems = capturedExtra as List<Any?>
                // A null model leaves the adapter unchanged.
                if (autoCompleteUiModel == null) {
                    return Unit
                }
                val searchTitle = TextValue.ResourceText(2131951835)
                val searchInputText = autoCompleteUiModel.searchInputText
                // The word search row is built before the result is inspected because both the
                // success and error lists end with it.
                val searchCallback = MultiActionCallback(3, frag, searchInputText)
                val searchDisplayTextItem = WordSearchItem(searchInputText, searchTitle, searchCallback)
                when (val autoCompleteResult = autoCompleteUiModel.autoCompleteResult) {
                    is AutoCompleteResult.Success -> {
                        // One controller is created per update and shared by every category and
                        // POI click action in this list.
                        val screen = frag.createController()
                        val autoComplete = autoCompleteResult.autoComplete
                        val categoryItems =
                            autoComplete.categoryList.map { category ->
                                CommonListItem(
                                    title = TextValue.of(category.name),
                                    icon = DrawableValue.Resource(2131231460),
                                    onClick = SelectCategoryAction(frag, category, screen),
                                )
                            }
                        val poiAction = PoiClickAction(frag, screen)
                        val freeWordItems = autoComplete.freeWordList.map { poi -> AutoCompletePoiItem(poi, poiAction) }
                        val addressItems = autoComplete.addressList.map { poi -> AutoCompletePoiItem(poi, poiAction) }
                        // The order is headers, categories, free-word POIs, address POIs, then the
                        // word search row. For example, 2 headers, 1 category, 3 free-word and 0
                        // address results give 7 items.
                        groupieAdapter.update((headerItems + categoryItems + freeWordItems + addressItems + searchDisplayTextItem) as List<com.xwray.groupie.Group>)
                    }
                    is AutoCompleteResult.Error -> {
                        val errorItem =
                            CommonListItem(
                                title = autoCompleteResult.errorMainMessage,
                                subtitle = autoCompleteResult.errorSubMessage,
                            )
                        // On error, the category and POI rows are replaced by one row carrying
                        // both error messages, placed between the headers and the word search row.
                        groupieAdapter.update((headerItems + errorItem + searchDisplayTextItem) as List<com.xwray.groupie.Group>)
                    }
                }
                return Unit
            }
        }
    }
}
