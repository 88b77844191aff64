package app.ui.callbacks

import app.style.ColorValue

data class DiagramListItemUiModel(
    val time: String,
    val type: String,
    val typeColor: ColorValue,
    val showFirstNode: Boolean,
    val destination: String?,
    val platform: String?,
    val congestionIcon: Int?,
    val backgroundColor: ColorValue,
    val listener: DiagramItemListener?,
) {
    /**
     * Body properties, so equals and hashCode ignore them; copy recomputes them from the new
     * arguments.
     */
    val hasDestination = destination != null
    val hasPlatform = platform != null

    companion object
}
