/*
 * Waits for the fragment's debounce time and then smooth-scrolls a RecyclerView to a fixed
 * position.
 */
package app.route.actions

import androidx.recyclerview.widget.RecyclerView
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import kotlinx.coroutines.delay

class ScrollToPositionSuspend(
        private val recyclerView: RecyclerView,
        private val position: Int
) {

    suspend fun invoke() {
        // If the calling coroutine is cancelled during this delay, the scroll never runs.
        delay(RouteSearchConditionFragment.DEBOUNCE_DURATION)
        recyclerView.smoothScrollToPosition(position)
    }
}
