package app.viewmodel2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs the timetable widget setting screen's setup again (the error dialog's retry).
 */
class SetupDranoTroJob(
    private val viewModel: DranoTroSettingViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setupDranoTro()
    }
}
