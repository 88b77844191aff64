package app.mypage.actions

import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel

/**
 * Register tap of the countdown induction card: asks the screen to open the countdown
 * registration (homeRegisterEventsFlow).
 */
class ToNorvoRioRegisteredAction(private val viewModel: MyPageTopViewModel) {
    suspend operator fun invoke() {
        viewModel.homeRegisterEvents.emit(Unit)
    }
}
