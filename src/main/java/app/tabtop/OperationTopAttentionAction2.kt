/*
 * Click callback for an OperationTopFragment that first records an ATTENTION_OF_OPERATION tap and
 * then opens a screen described by ResultMapper(2).
 */
package app.tabtop

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import app.mapper.ResultMapper
import analytics.bridge.NavigationType
import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopFragment

internal class AttentionOfOperationAction(private val fragment: OperationTopFragment) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            operationViewModel.onResult(
                AnalyticsEvent.Tap(
                    AnalyticsScreen.DIAGRAM_TAB_TOP_OPERATION,
                    AnalyticsAction.ATTENTION_OF_OPERATION,
                    emptyMap()
                )
            )
            // The destination opens as a modal, with the fragment as its starting point.
            navigate(this, NavigationType.MODAL, ResultMapper(2))
        }
    }
}
