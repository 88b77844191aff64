/*
 * Holds the screenshot header's texts: nullable start and goal labels, via labels, the combined
 * date-time text and the summary model.
 */
package route.screenshot.ui

import app.route.detail2.RouteDetailHeaderUiModel
import app.style.TextValue

internal data class RouteDetailScreenshotHeaderUiModel(
    val departurePoiName: TextValue?,
    val viaPoiNames: List<TextValue>,
    val arrivalPoiName: TextValue?,

    val fromToDateTimeText: TextValue.FormattedText<*>,
    val summaryUiModel: RouteDetailHeaderUiModel,
) {
    companion object
}
