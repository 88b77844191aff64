package app.handlers

import navigation.guide.GuidePoint
import navigation.guide.NavigationRoute
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the guide points of each route downstream, skipping null routes and null guide-point lists.
 */
class RouteMapNotNullCollector<T>(
    val thisButton: FlowCollector<List<GuidePoint>>,
) : FlowCollector<T> {

    /**
     * A non-null value that is not a NavigationRoute throws ClassCastException.
     */
    override suspend fun emit(navigationRoute: T) {
        // null if navigationRoute is null OR guidePoints is null; otherwise the list.
        val guidePoints: List<GuidePoint>? = (navigationRoute as NavigationRoute?)?.guidePoints
        // Only null is skipped, so an empty list is still forwarded.
        if (guidePoints != null) {
            thisButton.emit(guidePoints)
        }
    }
}
