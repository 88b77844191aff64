package com.lanretix.naviwalkplus.map

/**
 * Directions of the rainfall map screen. The navigation graph gives it no actions of its own, so
 * the companion has none; the screen navigates by NavigationType only.
 */
class MapRainfallFragmentDirections private constructor() {
    companion object
}
