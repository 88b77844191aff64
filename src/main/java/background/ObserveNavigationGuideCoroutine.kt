/*
 * Turns each navigation guide update into notification text: a distance phrase for the rounded
 * distance to the next guide point, followed by the guide sentence or, when that is empty, the
 * guide point type's label.
 */
package background

import app.format.DistanceFormatter
import app.style.TextValue
import kotlinx.coroutines.flow.update
import navigation.guide.NavigationGuide
import com.lanretix.naviwalkplus.R

class ObserveNavigationGuideCoroutine constructor(
    private val model: BackgroundNavigationServiceModel
) {
    operator fun invoke(navigationGuide: NavigationGuide) {
        model.uiState.update {
            val roundedDistance = navigationGuide.distanceToNext.roundToNearestTen()
            // A rounded distance of zero uses its own string instead of a formatted distance.
            val distanceText = if (roundedDistance.meterValue == 0) {
                TextValue.fromResource(R.string.notification_distance_to_next_zero)
            } else {
                // The distance formatted with its unit is passed as the format string's only
                // argument.
                TextValue.formatted(
                    R.string.notification_distance_to_next_format,
                    arrayOf(DistanceFormatter.formatDistanceWithUnit(roundedDistance.meterValue))
                )
            }

            // Prefer the natural guide text; fall back to the guide point type's label.
            val guideText = navigationGuide.currentNaturalGuideText.takeIf { text -> text.isNotEmpty() }?.let { text ->
                TextValue.raw(text)
            } ?: TextValue.ResourceText(navigationGuide.guidePointType.textResId)
            // The previous state is ignored and a fresh model is built, so every guide update
            // resets isArrived to false.
            BackgroundNavigationUiModel(
                guidanceText = distanceText + guideText,
                isArrived = false
            )
        }
    }
}
