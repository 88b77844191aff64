package com.lanretix.naviwalkplus.map

/**
 * Directions of the map setting screen. The screen navigates by NavigationType only and uses no
 * action of its own, so the companion declares none.
 */
class MapSettingFragmentDirections private constructor() {
    companion object
}
