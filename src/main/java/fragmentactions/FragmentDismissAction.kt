package fragmentactions

import androidx.lifecycle.viewModelScope
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment
import kotlinx.coroutines.launch

/**
 * A start-up dialog closed. Kind 1, the service status dialog: the start-up flow goes on, as it
 * does when there is no status to show.
 */
class FragmentDismissAction(
    private val fragment: PelsaLioFragment,
    private val kind: Int,
) : (UiEvent) -> Unit {
    override fun invoke(dialog: UiEvent) {
        val viewModel = fragment.startupViewModel
        viewModel.viewModelScope.launch { viewModel.emitCampaignFinished() }
    }
}
