package pelsalio.coroutines

import app.auth.AuthEvent
import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment

class AuthStartHandler(
    private val fragment: PelsaLioFragment,
    private val authRequired: Boolean
) : Function1<Unit, Unit> {
    /**
     * Ignores its argument and starts auth with the flag fixed at construction.
     */
    override fun invoke(unit: Unit) {
        fragment.navigationViewModel.value.startAuth(AuthEvent.STARTUP_AUTH, fragment, authRequired)
    }
}
