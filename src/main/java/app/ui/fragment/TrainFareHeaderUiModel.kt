/*
 * Holds a train fare header's formatted fare text and its label string resource.
 */
package app.ui.fragment

import androidx.annotation.StringRes
import app.style.TextValue

data class TrainFareHeaderUiModel(
    val displayFare: TextValue,
    @StringRes val icFareTextRes: Int,
) {
    companion object
}
