package app.auth.pref

import app.map3.MapOption as MapSize

/**
 * The default size
 */
@JvmField
val defaultSize = MapSize.MEDIUM

/**
 * Convert from the [name] into the [MapSize] or the [defaultSize] if
 * the name is not valid value.
 */
fun parseSize(name: String?): MapSize {
    // Inverts sizeToName, so names must stay distinct; null or unknown names match nothing and
    // fall back to MEDIUM.
    val mapSize = MapSize.values().find { name == sizeToName(it) }
    return mapSize ?: defaultSize
}

/**
 * Convert from the [MapSize] to a specific string value.
 */
fun sizeToName(size: MapSize) = when (size) {
    MapSize.SMALL -> "small"
    MapSize.MEDIUM -> "medium"
    MapSize.LARGE -> "large"
    MapSize.EXTRA_LARGE -> "extra_large"
}
