/*
 * Maps each upstream update result to a text value built from the current_time_format string
 * resource and the update time rendered in the HHmm_colon Japanese format.
 */
package app.diagram.sydelia

import app.map.gl.DateTimeUtils
import app.sydelia.SydeLiaUpdateResult
import app.style.TextValue
import com.lanretix.naviwalkplus.diagram.R
import raltefen.TimeFormat
import kotlinx.coroutines.flow.FlowCollector

/**
 * 更新時刻の表示テキストをダウンストリームに流す[FlowCollector]
 */
internal class TimeTextCollector<T>(
    private val downstream: FlowCollector<Any>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Items that are not SydeLiaUpdateResult make this cast throw ClassCastException.
        val sydeLiaResult = value as SydeLiaUpdateResult
        downstream.emit(
            TextValue.formatted(
                R.string.current_time_format,
                DateTimeUtils.formatJapanese(
                    sydeLiaResult.updateTime,
                    TimeFormat.HHmm_colon
                )
            )
        )
    }
}
