/*
 * Each header model that arrives replaces the header section with a single RouteSummaryItem, wired
 * to the fragment's callback and to a scroll action that targets totalSection in recyclerView.
 */
package app.routesummary

import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks2.DispatchingCallback
import com.xwray.groupie.Section as ItemSection
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryFragment
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryListHeaderItemUiModel

class RouteSummaryStateCallback(
    val headerSection: ItemSection,
    val fragment: RouteSummaryFragment,
    val totalSection: ItemSection,
    val recyclerView: RecyclerView,
) : Function1<RouteSummaryListHeaderItemUiModel?, Unit> {
    override fun invoke(it: RouteSummaryListHeaderItemUiModel?) {
        // The parameter is nullable, but a null model throws NullPointerException.
        headerSection.update(listOf(RouteSummaryItem(it!!, DispatchingCallback(fragment, 1), ScrollToSectionAction(totalSection, recyclerView))))
    }
}
