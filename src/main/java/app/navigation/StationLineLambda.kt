/*
 * Two callbacks whose captured values change meaning with kind. Kind 0 takes the history list
 * fragment and a DiagramHistory and starts a registration coroutine from a dialog event; any other
 * kind takes a groupie Section and the line select fragment and fills that section from a list of
 * transport links. Both return Unit.
 */
package app.navigation

import androidx.lifecycle.viewModelScope
import app.commonlist.CommonListHeaderItem
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import app.mystation.MyStationLineItem
import app.poi.display.toTransportLabel
import app.style.TextValue
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragment
import com.lanretix.naviwalkplus.diagram.mystation.MyStationLineSelectFragment
import com.lanretix.naviwalkplus.diagram.mystation.MyStationLineSelectItemUiModel
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.domainmodel.poi.PoiTransportLink
import kotlinx.coroutines.launch

/**
 * Two callbacks in one class; [kind] selects which one runs.
 */
class StationLineLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? {
        when (kind) {
            0 -> {
                val s = item as UiEvent
                first as DiagramHistoryListFragment
                val history = second as DiagramHistory
                val viewModel = first.viewModel
                // Unlike the my-station registration in DiagramTabLambda, no loading state is
                // shown before the launch; the coroutine runs on viewModelScope after invoke
                // returns.
                viewModel.viewModelScope.launch { RegisterNorvoRioCoroutine(viewModel, history).register() }
                return Unit
            }
            else -> {
                // 路線選択画面をセット
                val s = item as List<PoiTransportLink>
                first as com.xwray.groupie.Section
                second as MyStationLineSelectFragment
                // The header title and icon come from the fragment's navigation arguments, with
                // the node name wrapped as raw text.
                first.setHeader(CommonListHeaderItem(
                    title = TextValue.raw(second.navArgs.input.nodeName),
                    icon = second.navArgs.input.nodeIcon)
                )
                // update replaces the section's items with one row per link, in list order; a
                // row's click builds a DeferredAction of kind 1 with the fragment and invokes it.
                first.update(s.map {
                    MyStationLineItem(
                        station = MyStationLineSelectItemUiModel(
                            icon = it.toTransportLabel(),
                            lineName = it.name
                        ),
                        onClickCallback = { DeferredAction(1, it, second).invoke() }
                    )
                })
                return Unit
            }

        }
    }
}
