/*
 * Opens a modal for the given tab type from the my page top fragment, then logs a tap whose label
 * depends on that type.
 */
package app.mypage.actions

import analytics.bridge.NavigationType

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import app.ui.callbacks.FragmentActionLambda
import com.lanretix.naviwalkplus.mypage.top.MyPageTopFragment

internal class MyPageTypeAction(
    private val fragment: MyPageTopFragment,
    private val type: TabType
) : () -> Unit {
    override operator fun invoke() {
        fragment.run {
            navigate(
                this,
                NavigationType.MODAL,
                FragmentActionLambda(type, 3)
            )
            // The label comes from a when with no else, so it compiles only while Guide and
            // Inquiry cover every TabType; a new type must get a label here.
            myPageViewModel.onResult(
                AnalyticsEvent.Tap(
                    screen = AnalyticsScreen.MY_PAGE_TAB_TOP,
                    label = when (type) {
                        TabType.Guide -> AnalyticsAction.MY_PAGE_GUIDE
                        TabType.Inquiry -> AnalyticsAction.OPINION_BOX
                    },
                    params = emptyMap()
                )
            )
        }
    }
}
