/*
 * Runs home and office place fetches on the given dispatcher and exposes repository flows that are
 * wrapped or filtered by call tag. The fetch methods only trigger repository work and return
 * nothing, so callers get results through the observe methods. Fetches go through the provider's
 * second repository, while the home flow and the single-place flow read from its first.
 */
package app.poi.usecase

import app.activity.Placeholder
import app.handlers.SwitchableFlowCollector
import app.navigation.model.HomeOfficeRepository
import app.navigation.model.HomeOfficeRepositoryProvider
import app.poi.detail.SwitchingFlowCollector
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

class HomeOfficeUseCase(
    private val repository: HomeOfficeRepositoryProvider,
    private val dispatcher: CoroutineDispatcher
): HomeOfficeSourcePair {

    override fun primary(): HomeOfficeUseCase {
        return this
    }

    override fun secondary(): HomeOfficeUseCase {
        return this
    }

    /**
     * Both fetches run at the same time; awaitAll returns once both finish, and if either fails it
     * throws and the other is cancelled within this scope.
     */
    suspend fun fetchHomeAndOffice(placeholder: Placeholder) {
        withContext(dispatcher) {
            val homeDeferred = async { repository.getSecond().fetchMyPlace(HomeOfficeType.HOME, placeholder) }
            val officeDeferred = async { repository.getSecond().fetchMyPlace(HomeOfficeType.OFFICE, placeholder) }
            awaitAll(homeDeferred, officeDeferred)
        }
    }

    suspend fun fetchMyPlace(type: HomeOfficeType, placeholder: Placeholder) {
        withContext(dispatcher) {
            repository.getSecond().fetchMyPlace(type, placeholder)
        }
    }

    fun observeHomeAndOffice(callTag: Placeholder): Flow<*> {
        val homeFlow = repository.getFirst().getFlow(HomeOfficeType.HOME)
            .let { SwitchableFlowCollector(it, callTag, 1) }
        // The office flow keeps only results tagged with callTag.
        val officeFlow = (repository as HomeOfficeRepository).getFlow(HomeOfficeType.OFFICE)
            .let { CallTagConfirmFlow(it, callTag) }

        val combinedFlow = HomeOfficeCombiner(3, null)

        // combine waits until each flow has emitted once, then reruns the combiner with the latest
        // office and home values, in that order, on every later emission.
        return combine(officeFlow, homeFlow) { office, home ->
            suspendCoroutineUninterceptedOrReturn<Any?> { cont -> combinedFlow.invoke(office, home, cont) }
        }
    }

    fun observeMyPlace(type: HomeOfficeType, callTag: Placeholder): SwitchingFlowCollector {
        return repository.getFirst().getFlow(type).let {
            SwitchingFlowCollector(it, callTag, 1)
        }
    }
}
