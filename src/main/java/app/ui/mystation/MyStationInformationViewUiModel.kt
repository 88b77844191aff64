/*
 * UI state for one line's status entry: icon, texts, color and optional click action.
 */
package app.ui.mystation

import app.style.ColorValue
import app.style.TextValue
import app.ui.routemodel.TransportIconUiModel

data class MyStationInformationViewUiModel(

    val icon: TransportIconUiModel,

    val lineName: TextValue,

    val status: TextValue,

    val subText: TextValue?,

    val statusColor: ColorValue,

    val clickAction: (() -> Unit)?

) {
    /**
     * These flags are computed once from immutable constructor values, so they stay in step with
     * subText and clickAction for the object's whole lifetime.
     */
    val hasSubText: Boolean = subText != null

    val hasClickAction: Boolean = clickAction != null

    companion object
}
