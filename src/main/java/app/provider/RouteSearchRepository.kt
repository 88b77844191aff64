/*
 * Keeps a nullable NavTab in a state flow that starts as null, is set by emitState and is exposed
 * through StateFlowMapper kind 2. primary and secondary both return this same instance.
 * searchRoute only stores the method as last used in the UI state store.
 */
package app.provider

import app.navigation.NavTab
import app.startup.flow.StateFlowMapper
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod
import uistate.UiStateStore

class RouteSearchRepository(
    val dataSource: UiStateStore,
) : PairProvider {

    val searchState = kotlinx.coroutines.flow.MutableStateFlow<NavTab?>(null)

    override fun primary(): RouteSearchRepository = this
    override fun secondary(): RouteSearchRepository = this

    fun createSearchFlow(): StateFlowMapper<NavTab?> {
        return StateFlowMapper(searchState, 2)
    }

    fun emitState(tab: NavTab) {
        searchState.value = tab
    }

    suspend fun searchRoute(method: RouteSearchMethod) {
        dataSource.setLastUsedRouteSearchMethod(method)
    }
}
