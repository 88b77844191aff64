/*
 * Pairs one section header with the rows listed beneath it.
 */
package app.ui.routemodel

data class TransportDirectionSectionUiModel(
    val headerUiModel: TransportDirectionHeaderUiModel,
    val itemUiModels: List<TransportDirectionItemUiModel>
)
