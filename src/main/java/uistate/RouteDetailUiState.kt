package uistate

import app.style.TextValue
import app.toolbar.BackButtonKind
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResult
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteDetailInputArg
import java.time.format.DateTimeFormatter

/**
 * The route detail toolbar: the back icon, the searched departure and goal as the title, and the
 * route's departure and arrival times as the subtitle once the route is loaded.
 */
data class RouteDetailUiState(
    val navigationIcon: DrawableValue.Resource?,
    val title: TextValue,
    val subTitle: TextValue?,
) {
    companion object {
        private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")

        fun from(result: RouteResult?, inputArg: RouteDetailInputArg): RouteDetailUiState {
            val request = inputArg.routeSearchRequestable.baseRequest
            return RouteDetailUiState(
                navigationIcon = BackButtonKind.BACK.iconResId?.let { DrawableValue.Resource(it) },
                title = TextValue.raw("${request.start.name} → ${request.goal.name}"),
                subTitle = result?.summary?.let {
                    TextValue.raw("${it.fromTime.format(timeFormatter)} - ${it.toTime.format(timeFormatter)}")
                },
            )
        }
    }
}
