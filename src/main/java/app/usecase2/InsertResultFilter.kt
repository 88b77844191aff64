/*
 * Passes an insert result downstream only when its callTag matches the constructor's tag, and
 * drops results tagged for other calls.
 */
package app.usecase2

import app.activity.ApiResult
import app.activity.Placeholder
import kotlinx.coroutines.flow.FlowCollector

// 結果着信全用ストリームから現在用いているcallTagのものだけを抽出する
class InsertResultFilter<T>(private val downstream: FlowCollector<ApiResult<*>>, private val callTag: Placeholder) : FlowCollector<ApiResult<*>> {
    override suspend fun emit(value: ApiResult<*>) {
        if (value.callTag == callTag) {
            downstream.emit(value)
        }
    }
}
