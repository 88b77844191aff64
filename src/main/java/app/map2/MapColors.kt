/*
 * Holds three ColorValue entries: scroll cursor in, scroll cursor out and distance label.
 */
package app.map2

import app.style.ColorValue

data class MapColors(
    val scrollCursorIn: ColorValue,
    val scrollCursorOut: ColorValue,
    val distanceLabel: ColorValue,
)
