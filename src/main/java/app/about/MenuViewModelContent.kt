/*
 * Wraps MenuScreen for one view model as a plain function of a Composer and an Int, so it can run
 * wherever a lambda of that shape is expected.
 */
package app.about

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import com.lanretix.naviwalkplus.menu.MenuTopViewModel

internal class MenuViewModelContent(
    private val viewModel: MenuTopViewModel,
    private val changedFlags: Int,
) : (Composer?, Int) -> Unit {
    /**
     * The lowest bit is set in the value passed to MenuScreen.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer?, i: Int) {
        // The Int argument i is ignored, and composer must not be null, because the !! below
        // throws on null.
        val screen: @Composable () -> Unit = {
            MenuScreen(viewModel)
        }
        (screen as (Composer, Int) -> Unit)(composer!!, changedFlags or 0x1)
    }
}
