/*
 * Runs the register-diagram action on my page, or for any other kind simply invokes the target as
 * a callback.
 */
package app.mypage.actions

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel
import kotlinx.coroutines.launch

class ClickRegisterAction(
    private val target: Any,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                MyPageTopViewModel.Companion
                // Kind 0 needs a MyPageTopViewModel target, or the cast throws.
                val viewModel = target as MyPageTopViewModel
                // Registration runs in the view model's scope, and the countdown tap is logged
                // right away without waiting for it to finish.
                viewModel.viewModelScope.launch {
                    ToNorvoRioRegisteredAction(viewModel)()
                }
                viewModel.onResult(
                    AnalyticsEvent.Tap(
                        AnalyticsScreen.MY_PAGE_TAB_TOP_DIAGRAM_COUNTDOWN,
                        AnalyticsAction.REGISTER_DIAGRAM,
                        emptyMap()
                    )
                )
            }
            else -> {
                (target as Function0<Unit>).invoke()
            }
        }
    }
}
