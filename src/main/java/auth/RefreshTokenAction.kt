/*
 * Emits the uri as a return event only after the token refresh call returns.
 */
package auth

import android.net.Uri
import app.activity.ActivityProvider

internal suspend fun AuthSharedViewModel.refreshTokenAction(activityProvider: ActivityProvider, uri: Uri) {
    this.authUseCase.first.refreshToken(activityProvider);
    this.mutableReturnEvents.emit(uri);
}
