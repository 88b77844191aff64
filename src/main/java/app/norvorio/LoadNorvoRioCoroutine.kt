/*
 * Runs as a coroutine block that asks the object returned by viewModel.useCase.second() to reload
 * entries ordered by time.
 */
package app.norvorio

import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioSettingViewModel
import kotlinx.coroutines.CoroutineScope

class LoadNorvoRioCoroutine(
    private val viewModel: NorvoRioSettingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.useCase.second().loadOrderByTime()
    }
}
