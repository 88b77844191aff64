/*
 * Applies a chosen diagram time, or its removal, to a DiagramDetailViewModel and then calls
 * fetchDiagram. run must be called from a coroutine because emit suspends.
 */
package app.ui.callbacks

import app.map.gl.DateTimeUtils
import app.style.TextValue
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel
import raltefen.TimeFormat
import java.time.LocalDateTime

class SpecifiedTimeFetchCoroutine(
    private val time: LocalDateTime?,
    private val viewModel: DiagramDetailViewModel,
) {
    suspend fun run() {
        // 時刻指定がない場合はフォーカスを解除する
        if (time == null) {
            viewModel.focusDiagramState.emit(null)
        }
        viewModel.specifiedTime = time
        // The header text becomes null when time is null and the formatted date otherwise. Both
        // the stored time and the text are updated before fetchDiagram runs.
        viewModel.diagramDetailState.value = viewModel.diagramDetailState.value.copy(
            specifiedTimeText = time?.let { TextValue.formatted(R.string.text_diagram_up_specified_date, DateTimeUtils.formatJapanese(it, TimeFormat.yyyyMMdd_slash_E)) }
        )
        viewModel.fetchDiagram()
    }
}
