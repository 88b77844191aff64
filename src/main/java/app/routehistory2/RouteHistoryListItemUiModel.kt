/*
 * Wraps the shared base route-history row model for this list row.
 */
package app.routehistory2

import app.ui.routemodel.RouteHistoryListItemBaseUiModel

data class RouteHistoryListItemUiModel(val baseUiModel: RouteHistoryListItemBaseUiModel) {
    companion object
}
