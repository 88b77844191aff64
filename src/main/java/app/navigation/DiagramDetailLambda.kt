/*
 * Builds the navigation to the diagram detail screen for one history entry, passing the history
 * and selected flag captured at construction through DiagramDetailInput.fromDiagramHistory; the
 * argument only has to cast to the directions companion.
 */
package app.navigation

import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragmentDirections
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput

/**
 * 過去の履歴の列車運行ダイヤ画面への遷移
 */
class DiagramDetailLambda(
    val history: DiagramHistory,
    val selected: Boolean
) : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? {
        val s = item as DiagramHistoryListFragmentDirections.Companion
        return DiagramHistoryListFragmentDirections.ToDiagramDetail(
            DiagramDetailInput.fromDiagramHistory(history, selected)
        )
    }
}
