package app.handlers

import navigation.arrival.ArrivalState
import app.transit.request.RouteMapRequestType

/**
 * UI state of the navigation controls on the route map.
 */
data class NavigationStateUiModel(
    val isVoiceEnabled: Boolean,
    val shouldShowNavigationButton: Boolean,
    val navigationState: ArrivalState,
    val routeType: RouteMapRequestType
)
