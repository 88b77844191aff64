package app.map3

/**
 * A request from the map screen to start tracking the current location.
 */
enum class CameraEvent {
    /** 現在地に追従 */
    TRACKING_FOLLOW,

    /** 現在地に追従、進行方向を上 */
    TRACKING_FOLLOW_HEADING_UP,
}
