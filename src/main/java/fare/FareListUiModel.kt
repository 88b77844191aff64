/*
 * Fare row display data; hasDistance, fixed at construction, is false when distance is null or
 * empty.
 */
package fare

import androidx.annotation.DrawableRes
import app.style.TextValue

data class FareListUiModel(
    @DrawableRes val icon: Int,
    val distance: String?,
    val section: String,
    val displayFare: TextValue?
){
    val hasDistance = distance.isNullOrEmpty().not()

    companion object
}
