package pelsalio.coroutines

import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment

class ServiceStatusRetryHandler(
    private val fragment: PelsaLioFragment,
    private val force: Boolean
) : Function1<Unit, Unit> {
    /**
     * Ignores its argument and retries with the force flag fixed at construction.
     */
    override fun invoke(unit: Unit) {
        fragment.startupStateViewModel.value.retry(fragment, force)
    }
}
