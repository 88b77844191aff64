/*
 * Publishes a guide point index by writing it into the view model's index flow, replacing the
 * previous value.
 */
package app.handlers

import com.lanretix.naviwalkplus.route.routemap.RouteMapViewModel

class GuidePointObserverJob(private val viewModel: RouteMapViewModel) {

    suspend fun run(guidePointIndex: Int) {
        val indexFlow = viewModel.guidePointIndexFlow
        indexFlow.value = guidePointIndex
    }
}
