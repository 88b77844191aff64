/*
 * Turns a receiver and a kind code into a no-argument callback. Kind 0 runs the my-station
 * information tap on a MyPageSettingFragment, and any other kind invokes the receiver as a
 * function.
 */
package app.mypage

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.mypage.setting.MyPageSettingFragment
import kotlinx.coroutines.launch

class BackLambda(val receiver: Any, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> (receiver as MyPageSettingFragment).let { fragment ->
                fragment.viewModel.let { vm ->
                    vm.viewModelScope.launch { vm.onClickMyStationInformationItem() }
                }
                // The analytics tap is reported right after launch returns, without waiting for
                // the launched click handling to finish.
                fragment.viewModel.onResult(
                    AnalyticsEvent.Tap(AnalyticsScreen.MY_PAGE_SETTINGS, AnalyticsAction.MY_STATION_OPERATION_CARD, emptyMap())
                )
            }
            else -> (receiver as Function0<*>).invoke()
        }
    }
}
