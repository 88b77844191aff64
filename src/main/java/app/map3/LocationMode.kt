package app.map3

/**
 * 現在地ボタンの状態. Ordinals are read by the button icon and colour, the scroll cursor and voice
 * guidance: 0 and 1 follow the current location, 2 and 4 are scrolled away from it, 3 and 4 are
 * without an available location.
 */
enum class LocationMode {
    FOLLOW,
    FOLLOW_HEADING_UP,
    SCROLLING,
    DISABLED_FOLLOW,
    DISABLED_SCROLLING
}
