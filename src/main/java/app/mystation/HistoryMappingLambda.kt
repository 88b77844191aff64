/*
 * Implements a set of one-argument mappers selected by capturedId. Ids 0 and 2 only type-check
 * their companion argument and return fixed navigation directions. Id 1 turns line operation
 * responses into LineOperation values, and id 3 reports whether a status is idle. Any other id
 * turns a list of DiagramHistory into a history editing UI state.
 */
package app.mystation

import androidx.navigation.ActionOnlyNavDirections
import app.route.ui.ErrorDialogViewModel
import app.style.TextValue
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopFragmentDirections
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.domainmodel.diagram.LineOperation
import com.lanretix.naviwalkplus.infra.NullableItems
import com.lanretix.naviwalkplus.infra.response.diagram.LineOperationResponse
import com.lanretix.naviwalkplus.menu.history.HistoryItem
import com.lanretix.naviwalkplus.menu.history.HistoryEditUiState
import com.lanretix.naviwalkplus.menu.history.HistoryItemIcon
import com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingDirections
import congestion.toDiagramModel

class HistoryMappingLambda(val capturedId: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? =
        when (capturedId) {
            0 -> {
                input as MyStationRegisterTopFragmentDirections.Companion
                ActionOnlyNavDirections(2131297149)
            }
            1 -> {
                // A null items list yields an empty list rather than null. For example, responses
                // for lines A, B, A become two LineOperations: A with two minoTo values and B with
                // one.
                val responses = input as NullableItems<LineOperationResponse>
                // Groups the responses by line, keeping the order in which each line first appears.
                responses.items
                    ?.groupBy { it.line }
                    ?.map { (line, group) -> LineOperation(line, group.map { it.minoTo }) }
                    ?: emptyList<LineOperation>()
            }
            2 -> {
                input as EvtaTecSettingDirections.Companion
                ActionOnlyNavDirections(2131297514)
            }
            // True only for IdleStatus; any other status gives false.
            3 -> (input as ErrorDialogViewModel.Status) is ErrorDialogViewModel.Status.IdleStatus
            else -> {
                val histories = input as List<DiagramHistory>
                // An empty list maps to the Empty state rather than to a state holding no items.
                if (histories.isEmpty()) {
                    HistoryEditUiState.Empty
                } else {
                    HistoryEditUiState(
                        histories.map { history ->
                            val line = history.line
                            val lineModel = line.toDiagramModel()
                            val lineName = line.name
                            val direction = line.directionName
                            // The direction is added through a format value only when it is
                            // non-null and non-empty; otherwise the bare line name is used.
                            val lineText =
                                if (!direction.isNullOrEmpty()) {
                                    TextValue.format(2131951817, lineName, direction)
                                } else {
                                    TextValue.of(lineName)
                                }
                            // The icon takes the line model's station numbering URL, with the
                            // model's default icon passed as the error drawable.
                            val lineMark = HistoryItemIcon.WithUrl(url = lineModel.stationNumberingIconUrl, errorDrawableValue = lineModel.defaultIconDrawable)
                            val stationName = TextValue.of(history.node.name)
                            HistoryItem.Presentable.Diagram(stationName, lineText, lineMark, history)
                        },
                    )
                }
            }
        }
}
