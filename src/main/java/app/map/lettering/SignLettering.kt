package app.map.lettering

import app.map.style.MapSpotLetteringInfo

/**
 * One constant per spot category of GroupedLetteringSign, each with its lettering style. The
 * categories are not in this tree, so the group has none and applies no per-category style.
 */
enum class SignLettering(@JvmField val style: MapSpotLetteringInfo)
