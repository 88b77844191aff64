/*
 * Bundles a route's search-result UI model with its share URL and a flag for whether the LINE app
 * is installed.
 */
package app.route.detail

import app.ui.routemodel.RouteSearchResultUiModel

data class RouteShareUiModel(
    val routeDetailUiModel: RouteSearchResultUiModel,
    val routeShareUrl: String,
    val isLineAppInstalled: Boolean,
)
