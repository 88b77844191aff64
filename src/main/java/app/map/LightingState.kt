package app.map

import traffic.regulation.LightingMode

/**
 * The renderer's day/night lighting. PaletteController sets mode and applies it when the palette
 * mode changes; apply has the renderer refresh its layers with it.
 */
class LightingState(private val renderer: MapRenderer) {
    @JvmField var mode: LightingMode? = null

    fun apply() {
        renderer.refreshLayers()
    }
}
