package app.poi.usecase

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that FilteredFlow puts between AutoCompleteUseCase's result flows and their
 * collectors. Each result is passed on unchanged, in order; the use case is only held.
 */
class MyStationNodeFlowMapper(
    private val downstream: FlowCollector<Any?>,
    private val useCase: AutoCompleteUseCase
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        downstream.emit(value)
    }
}
