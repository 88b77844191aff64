/*
 * Seat row display data whose check colour resource is green when showCheckIcon is set and
 * transparent otherwise.
 */
package fare

import app.style.ColorValue
import app.style.TextValue
import com.lanretix.naviwalkplus.R

data class FareSeatUiModel(
    val showCheckIcon: Boolean,
    val seatName: String,
    val displayFare: TextValue,
) {
    val checkColor = ColorValue.ResourceColor(if (showCheckIcon) R.color.app_green else R.color.app_transparent)

    companion object
}
