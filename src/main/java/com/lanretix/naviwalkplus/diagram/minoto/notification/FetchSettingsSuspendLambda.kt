/*
 * Starts a reload of all settings through the view model's use case and first sets an interim
 * state. A Success state becomes DataRetainLoading only if shouldShowErrorDialog is set. Any
 * non-Success state resets to InitialState. A Success state without the flag triggers nothing.
 */
package com.lanretix.naviwalkplus.diagram.minoto.notification

suspend fun fetchSettings(viewModel: MinoToNotificationSettingViewModel) {
    val currentState = viewModel.getUiState()
    val isSuccess = currentState is NotificationSettingUiState.Success
    val useCase = viewModel.diagramUseCase

    if (isSuccess && viewModel.shouldShowErrorDialog) {
        viewModel.updateUiState(
            NotificationSettingUiState.DataRetainLoading(
                retainData = currentState as NotificationSettingUiState.Success
            )
        )
        useCase.fetchAll()
    } else if (!isSuccess) {
        viewModel.updateUiState(NotificationSettingUiState.InitialState)
        useCase.fetchAll()
    }
}
