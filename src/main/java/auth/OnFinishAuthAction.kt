package auth

import app.auth.AuthEvent
import app.auth.AuthState

internal suspend fun AuthSharedViewModel.onFinishAuthAction(authEvent: AuthEvent) {
    // State is set done before the completion event reaches collectors.
    this.authUseCase.first.saveAuthStatus(AuthState.Done.instance)
    this.mutableAuthCompletions.emit(authEvent)
}
