package uistate

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod

/**
 * 画面状態の保存先: the UI state kept between launches, such as the route search method used last.
 */
interface UiStateStore {
    /** The route search method used last, or null when none is stored. */
    fun getLastUsedRouteSearchMethod(): RouteSearchMethod?

    suspend fun setLastUsedRouteSearchMethod(method: RouteSearchMethod?)
}
