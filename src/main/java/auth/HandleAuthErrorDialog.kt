/*
 * Dialog callback that re-checks auth state through the first use case.
 */
package auth

internal suspend fun AuthSharedViewModel.handleAuthErrorDialog() {
    this.authUseCase.first.checkAuthState()
}
