package com.lanretix.naviwalkplus.route.routemap

import navigation.guide.NavigationRoute
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun RouteMapViewModel.startNavigation(navigationRoute: NavigationRoute, isVoiceEnabled: Boolean) {

    // Returns at once, and the start is cancelled if the view model is cleared first.
    viewModelScope.launch {

        // ナビゲーションの開始
        positioningOperator.get().startNavigation(navigationRoute, isVoiceEnabled)
        // Guidance goes on in the background navigation service, with its notification.
        sendEvent(RouteMapViewModel.UiEvent.StartBackgroundNavigation)
    }
}
