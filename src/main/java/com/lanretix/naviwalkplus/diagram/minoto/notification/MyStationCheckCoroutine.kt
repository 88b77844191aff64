package com.lanretix.naviwalkplus.diagram.minoto.notification

import kotlinx.coroutines.CoroutineScope

/**
 * Runs once the my-station check has passed: sends the edited settings.
 */
class MyStationCheckCoroutine(
    private val viewModel: MinoToNotificationSettingViewModel,
    private val successState: NotificationSettingUiState.Success,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.submit(successState)
    }
}
