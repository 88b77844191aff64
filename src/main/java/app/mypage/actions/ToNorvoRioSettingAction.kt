package app.mypage.actions

import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body of [MyPageTopViewModel.refreshHomeOfficeState]: loads the countdown settings
 * again, so the card shows the settings as they are now.
 */
class ToNorvoRioSettingAction(private val viewModel: MyPageTopViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LoadNorvoRioSettings(viewModel)()
    }
}
