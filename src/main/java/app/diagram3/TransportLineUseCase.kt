package app.diagram3

import app.activity.Placeholder
import app.flow.FlowUtils
import app.flow.TransformingFlow
import app.navigation.model.PairProviderG
import app.norvorio.CollectorWrapperFlow
import app.startup.flow.ResultMappingFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Fetches run on dispatcher; results come back through observeTransportLine.
 */
class TransportLineUseCase(
    private val repository: PairProviderG,
    private val dispatcher: CoroutineDispatcher,
) : TransportLineUseCaseProvider {

    override fun first(): TransportLineUseCase = this
    override fun second(): TransportLineUseCase = this

    /**
     * Fetches the transport line on [dispatcher].
     */
    suspend fun fetchTransportLine(
        address: String,
        callTag: Placeholder,
    ) {
        withContext(dispatcher) {
            // prefectureCode is always null here, so the lookup uses only address and callTag.
            repository.second.fetchDetail(
                prefectureCode = null,
                address = address,
                callTag = callTag,
            )
        }
    }

    /**
     * Observes transport line results for [callTag].
     */
    fun observeTransportLine(callTag: Placeholder): CollectorWrapperFlow {
        // A read-only view of the shared result stream, wrapped together with callTag.
        val flow = FlowUtils.asReadOnly(repository.first().transportLineResult)
        return CollectorWrapperFlow(
            ResultMappingFlow(TransformingFlow(1, flow, callTag), 1),
            2,
        )
    }
}
