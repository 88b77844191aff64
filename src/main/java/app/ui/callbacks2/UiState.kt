package app.ui.callbacks2

import app.route.ui.ComposeDialogUiModel

/**
 * State of the step-count mileage top screen: the spinner while loading, which button the action
 * panel offers, the dialog shown on top, and whether step counts come with acceleration data.
 */
data class UiState(
    val isLoading: Boolean = true,
    val actionKind: ActionKind = ActionKind.NONE,
    val dialog: ComposeDialogUiModel? = null,
    val stepWithAcceleration: Boolean = true,
) {
    /**
     * NONE asks for the activity-recognition permission, CONNECT_TO_GOOGLE_FIT connects Google
     * Fit, RETRY reloads after a failed connection.
     */
    enum class ActionKind {
        CONNECT_TO_GOOGLE_FIT,
        RETRY,
        NONE,
    }
}
