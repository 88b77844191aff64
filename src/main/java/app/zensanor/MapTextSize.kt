package app.zensanor

/** The map's label size as the V8 Zensanor app stored it. */
enum class MapTextSize {
    SMALL, MEDIUM, LARGE
}
