package app.about

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.lanretix.naviwalkplus.menu.MenuTopViewModel

/**
 * The Int passed to invoke is ignored. The flags come from construction.
 */
internal class MenuViewModelContent(
    private val viewModel: MenuTopViewModel,
    private val changedFlags: Int,
) : (Composer?, Int) -> Unit {
    /**
     * The lowest bit is set before updateChangedFlags normalizes the value passed to MenuScreen.
     */
    override fun invoke(composer: Composer?, i: Int) {
        MenuComposables.MenuScreen(
            viewModel = viewModel,
            composer = composer,
            changedFlags = updateChangedFlags(changedFlags or 0x1),
        )
    }
}
