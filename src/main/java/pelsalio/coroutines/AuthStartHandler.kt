/*
 * On invocation, the Unit argument is ignored and a coroutine in the navigation view model's scope
 * runs start-up authentication for the fragment with the given authRequired flag.
 */
package pelsalio.coroutines

import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment
import kotlinx.coroutines.launch

class AuthStartHandler(
    private val fragment: PelsaLioFragment,
    private val authRequired: Boolean
) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        fragment.navigationViewModel.run {
            viewModelScope.launch { authUseCase.first.authenticateWhenStartup(fragment, authRequired) }
        }
    }
}
