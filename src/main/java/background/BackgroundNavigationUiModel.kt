/*
 * Pairs the notification guidance text with an arrival flag and its negation, fixed when the model
 * is built.
 */
package background

import app.style.TextValue

data class BackgroundNavigationUiModel(
    val guidanceText: TextValue,
    val isArrived: Boolean
) {
    val isNotArrived: Boolean = !isArrived

    companion object
}
