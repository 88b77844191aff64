package app.map.gl

import map.geometry.RgbaFloatColor

/**
 * The values a screen clear writes: the colour buffer's colour and the depth buffer's depth.
 */
interface ClearValues {
    val color: RgbaFloatColor
    val depth: Float
}
