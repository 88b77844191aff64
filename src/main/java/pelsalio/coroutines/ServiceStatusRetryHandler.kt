/*
 * When invoked, ignores its Unit argument and launches migrateFromASTaCoreToLolaWhenErrorRepeating
 * with the fragment and force flag in the startup state view model's scope.
 */
package pelsalio.coroutines

import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment
import kotlinx.coroutines.launch

class ServiceStatusRetryHandler(
    private val fragment: PelsaLioFragment,
    private val force: Boolean
) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        fragment.startupStateViewModel.run {
            viewModelScope.launch { migrateFromASTaCoreToLolaWhenErrorRepeating(fragment, force) }
        }
    }
}
