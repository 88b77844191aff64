package app.uistate

import app.navigation.NavTab
import app.provider.PairProvider
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod.TOTALNAVI
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * 画面状態: the tab selected last and the route search method used last. Primary and secondary
 * are this same instance.
 */
class UiStateUseCase(
    private val repository: PairProvider,
    private val dispatcher: CoroutineDispatcher,
) {
    val primary: UiStateUseCase get() = this

    val secondary: UiStateUseCase get() = this

    fun selectTab(tab: NavTab) {
        repository.secondary().emitState(tab)
    }

    /** The route search method used last; TOTALNAVI when none is stored yet. */
    suspend fun getRouteSearchMethod(): RouteSearchMethod = withContext(dispatcher) {
        repository.primary().dataSource.getLastUsedRouteSearchMethod() ?: TOTALNAVI
    }

    suspend fun setRouteSearchMethod(method: RouteSearchMethod) {
        withContext(dispatcher) {
            repository.secondary().searchRoute(method)
        }
    }
}
