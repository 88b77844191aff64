/*
 * Starts authentication in viewModelScope, recording an in-progress status before calling the
 * use-case method matched to the event.
 */
package auth

import app.activity.ActivityProvider
import androidx.lifecycle.viewModelScope
import app.auth.AuthEvent
import app.auth.AuthState
import kotlinx.coroutines.launch

fun AuthSharedViewModel.startReturningAuthIfNeeded(
    activityProvider: ActivityProvider
) {
    viewModelScope.launch {
        val authState = authUseCase.getFirst().loadAuthStatus()
        // Any stored status that is not done ends the check without starting authentication.
        if (!authState.isDone()) return@launch
        startAuth(AuthEvent.RETURNING_AUTH, activityProvider, false)
    }
}

fun AuthSharedViewModel.startAuth(
    event: AuthEvent,
    activityProvider: ActivityProvider,
    isProtocolAgreed: Boolean
) {
    viewModelScope.launch {
        // Saved before the dispatch, so the in-progress status is stored before any authentication
        // call begins.
        authUseCase.getSecond().saveAuthStatus(AuthState.InProgress(event))
        // Dispatches on the event's ordinal
        when (event.ordinal) {
            // Only this branch uses isProtocolAgreed; an ordinal outside 0 to 4 throws inside the
            // launched coroutine.
            0 -> authUseCase.getSecond()
                .authenticateWhenStartup(activityProvider, isProtocolAgreed)
            1 -> authUseCase.getSecond().authenticateWhenReturning(activityProvider)
            2 -> authUseCase.getSecond().loginByAuId(activityProvider)
            3 -> authUseCase.getSecond().loginByAnotherAuId(activityProvider)
            4 -> authUseCase.getSecond().logoutByAuId()
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
