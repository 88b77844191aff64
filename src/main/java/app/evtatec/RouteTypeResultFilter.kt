/*
 * Wraps a flow collector and forwards only API results for the given route type, taking that type
 * from the success data or from a route-type error.
 */
package app.evtatec

import app.activity.ApiResult
import app.activity.LoginError
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResultList
import kotlinx.coroutines.flow.FlowCollector

/**
 * 経路種別でFlowの出力をフィルター
 * 経路種別が一致する場合のみ [upstream] へ処理を渡す。
 */
class RouteTypeResultFilter<T>(
    private val upstream: FlowCollector<T>,
    private val routeType: RouteType
) : FlowCollector<T> {
    /**
     * Every value must be an ApiResult and success data a RouteResultList, or the casts throw;
     * results of any other kind are not forwarded.
     */
    override suspend fun emit(value: T) {
        when (val result = value as ApiResult<*>) {
            is ApiResult.SuccessResult -> {
                if ((result.data as RouteResultList).routeType == routeType) {
                    upstream.emit(value)
                }
            }
            is ApiResult.ErrorResult -> {
                // エラー時は例外が持つ経路種別で判定する
                if ((result.exception as? LoginError.RouteTypeError)?.routeType == routeType) {
                    upstream.emit(value)
                }
            }
        }
    }
}
