package auth

import app.auth.AuthEvent
import app.auth.AuthState

internal suspend fun AuthSharedViewModel.onFinishAuthAction(authEvent: AuthEvent) {
    // State is set Completed before the completion event reaches collectors.
    this.authUseCase.get().updateAuthState(AuthState.Completed)
    this.mutableAuthCompletions.emit(authEvent)
}
