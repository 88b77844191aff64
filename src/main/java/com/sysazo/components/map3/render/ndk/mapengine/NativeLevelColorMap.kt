/*
 * Wraps a native table that maps a float level to an RGBA color. It is created on construction,
 * filled with `addLevelColor`, and can be emptied with `clear` or freed with `destroy`.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import map.geometry.RgbaFloatColor

class NativeLevelColorMap {
    var instance: Long = 0
        private set(instance) {
            field = instance
        }

    init {
        instance = ndkCreate()
    }

    /**
     * The level goes with the color's components 0 to 3, sent as r, g, b and a.
     */
    fun addLevelColor(level: Float, color: RgbaFloatColor) {
        ndkAddLevelColor(instance, level, color.components[0], color.components[1], color.components[2], color.components[3])
    }

    fun getSize() {
        ndkGetSize(instance)
    }

    /**
     * After this the handle is 0. `clear` only empties the table and leaves it usable.
     */
    fun destroy() {
        ndkDestroy(instance)
        instance = 0
    }

    fun clear() {
        ndkClear(instance)
    }

    private external fun ndkCreate(): Long

    private external fun ndkDestroy(instance: Long): Boolean

    private external fun ndkAddLevelColor(instance: Long, level: Float, r: Float, g: Float, b: Float, a: Float): Boolean

    private external fun ndkGetSize(instance: Long): Int

    private external fun ndkClear(instance: Long): Boolean
}
