/*
 * Forwards each query text to fetchNode on the autocomplete use case.
 */
package app.diagram.register

suspend fun DiagramRegisterTopViewModel.queryTextChangeSuspend(query: String) {
    autoCompleteUseCase.secondary().fetchNode(query, false)
}
