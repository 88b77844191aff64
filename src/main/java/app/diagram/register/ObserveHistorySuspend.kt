package app.diagram.register

import app.activity.ApiResult

suspend fun DiagramRegisterTopViewModel.observeHistorySuspend(result: ApiResult<List<DiagramIdentifier>>) {
    // The member type is read for each result, so sorting follows its current value.
    val memberType = memberUseCaseOutput.getMemberType()
    historyTrigger.value = result.map { it.sortedOrderBy(memberType) }
}
