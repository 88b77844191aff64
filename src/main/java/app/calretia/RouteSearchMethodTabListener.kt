/*
 * Turns a tab selection into a route search method and runs RouteSearchMethodTabCoroutine for it
 * in the view model's scope.
 */
package app.calretia

import androidx.lifecycle.viewModelScope
import com.google.android.material.tabs.TabLayout
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod
import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment
import com.lanretix.naviwalkplus.route.calretia.RouteSearchMethodTabCoroutine
import kotlinx.coroutines.launch

class RouteSearchMethodTabListener(
    private val fragment: CalreTiaFragment
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val t = tab ?: return
        val shouldSend = t.tag != "tag_tab_selected_programmatically"
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            RouteSearchMethodTabCoroutine(
                RouteSearchMethod.values().firstOrNull { it.ordinal == t.position }
                    ?: RouteSearchMethod.TOTALNAVI,
                viewModel,
                shouldSend,
            )()
        }
        // shouldSend was read before this reset, so the marker tag turns off sending for this one
        // selection only.
        t.tag = null
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
