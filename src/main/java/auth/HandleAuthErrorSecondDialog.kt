/*
 * Second dialog callback, which also just re-checks auth state through the first use case.
 */
package auth

internal suspend fun AuthSharedViewModel.handleAuthErrorSecondDialog() {
    this.authUseCase.first.checkAuthState()
}
