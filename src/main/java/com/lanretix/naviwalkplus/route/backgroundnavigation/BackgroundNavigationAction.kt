package com.lanretix.naviwalkplus.route.backgroundnavigation

/**
 * The intent actions BackgroundNavigationService is started with: the route map starts it with
 * the launch action, the notification's stop button with the stop action.
 */
enum class BackgroundNavigationAction(val action: String) {
    ACTION_START_NAVIGATION("action_background_navigation_launch"),
    ACTION_STOP_NAVIGATION("action_background_navigation_stop_navigation"),
}
