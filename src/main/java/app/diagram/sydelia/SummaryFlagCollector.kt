package app.diagram.sydelia

import app.sydelia.SydeLiaUpdateResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * [SydeLiaUpdateResult.sydeLiaResult]のサマリーフラグを抽出しダウンストリームに流す[FlowCollector]
 */
internal class SummaryFlagCollector<T>(
    private val downstream: FlowCollector<Any>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Upstream items must be SydeLiaUpdateResult, or this cast throws ClassCastException.
        val sydeLiaResult = (value as SydeLiaUpdateResult).sydeLiaResult
        downstream.emit(sydeLiaResult.summary.isRefreshable)
    }
}
