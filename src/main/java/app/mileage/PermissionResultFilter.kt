/*
 * Passes on to the downstream collector only the results whose call tag equals the expected tag,
 * and drops all others.
 */
package app.mileage

import app.activity.ApiResult
import app.activity.Placeholder
import kotlinx.coroutines.flow.FlowCollector

/**
 * 特定リクエストに対するレスポンスのフィルタリング
 */
class PermissionResultFilter<T : Any?>(
    private val downStreamCollector: FlowCollector<T>,
    private val expectedId: Placeholder
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // T 型が Placeholder のラッパー(e.g. ApiResult<T>)であることを想定し、中のIDを照合
        val wrapper = value as ApiResult<*>
        if (wrapper.callTag == expectedId) {
            downStreamCollector.emit(value)
        }
    }
}
