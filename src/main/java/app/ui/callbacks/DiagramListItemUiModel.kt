/*
 * Holds what one diagram list row displays, with each value exposed as a plain Java field;
 * hasDestination and hasPlatform are computed at construction from whether destination and
 * platform are non-null.
 */
package app.ui.callbacks

import app.style.ColorValue

data class DiagramListItemUiModel(
    @JvmField val time: String,
    @JvmField val type: String,
    @JvmField val typeColor: ColorValue,
    @JvmField val showFirstNode: Boolean,
    @JvmField val destination: String?,
    @JvmField val platform: String?,
    @JvmField val congestionIcon: Int?,
    @JvmField val backgroundColor: ColorValue,
    @JvmField val listener: DiagramItemListener?,
) {
    /**
     * Because these flags are declared in the body, they are left out of equals, hashCode and
     * toString, but copy recomputes them from the new values.
     */
    @JvmField val hasDestination = destination != null
    @JvmField val hasPlatform = platform != null

    companion object
}
