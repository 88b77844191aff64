/*
 * Logs a search box tap event on the diagram tab top each time the view gains focus. Losing focus
 * logs nothing, and the view argument is not used.
 */
package app.diagram2

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import android.view.View
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment

class SearchBoxFocusListener(
    val fragment: DiagramTopFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.viewModel.onResult(
                AnalyticsEvent.Tap(AnalyticsScreen.DIAGRAM_TAB_TOP_DIAGRAM, AnalyticsAction.SEARCH_BOX, emptyMap())
            )
        }
    }
}
