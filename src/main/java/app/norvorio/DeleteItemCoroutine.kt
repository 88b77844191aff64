/*
 * Runs as a coroutine block, such as one passed to launch, and deletes the stored countdown source
 * through the object returned by viewModel.useCase.second().
 */
package app.norvorio

import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioSettingViewModel
import kotlinx.coroutines.CoroutineScope

class DeleteItemCoroutine(
    private val viewModel: NorvoRioSettingViewModel,
    private val source: NorvoRioSource,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.useCase.second().deleteCountdown(source)
    }
}
