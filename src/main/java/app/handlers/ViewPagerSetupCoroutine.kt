/*
 * Chooses the guide-point pager's starting page from the view model's index flow.
 */
package app.handlers

import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.flow.firstOrNull
import app.nav.PageSelectRunnable
import com.lanretix.naviwalkplus.route.routemap.RouteMapFragment

internal class ViewPagerSetupCoroutine(
    private val fragment: RouteMapFragment,
    private val viewPager: ViewPager2
) {
    suspend fun invokeSuspend() {
        // Suspends until the flow emits its first value, or falls back to page 0 if the flow
        // completes without emitting or emits null.
        val initialPosition = fragment.routeMapViewModel.guidePointIndexFlow.firstOrNull() ?: 0
        // Posting delays the page selection until the pager has processed its pending layout
        // messages.
        viewPager.post(PageSelectRunnable(viewPager, initialPosition))
    }
}
