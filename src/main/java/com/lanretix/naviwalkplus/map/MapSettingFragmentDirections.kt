package com.lanretix.naviwalkplus.map

/**
 * Directions of the map setting screen. Its rain radar and shade map rows navigate by the
 * action-only directions that SwitchSelectFunction and ActionMapper build, so the companion
 * declares none.
 */
class MapSettingFragmentDirections private constructor() {
    companion object
}
