package navigation.guide

/**
 * What the guidance engine reports about the navigation: the destination was reached, the user
 * took control of the map, or something else.
 */
enum class NavigationEvent {
    ARRIVE_DESTINATION, USER_CONTROL, UNKNOWN
}
