package app.diagram.register

/**
 * Ordering by time is requested from the use case; results are delivered through diagramHistoryNetworkInfo.
 */
suspend fun DiagramRegisterTopViewModel.fetchSuspend() {
    diagramHistoryUseCase.second().loadOrderByTime(diagramHistoryNetworkInfo)
}
