package app.mapui.coroutine

/** Events MapViewModel shares with its fragment; a click on the map is the only one. */
enum class MapViewEvent {
    CLICK
}
