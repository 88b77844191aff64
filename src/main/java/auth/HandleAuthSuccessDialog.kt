/*
 * Success dialog callback that emits the no-change message on the navigation flow.
 */
package auth

import app.calendar.ui.MemberChangeMessage

internal suspend fun AuthSharedViewModel.handleAuthSuccessDialog() {
    this.mutableNavigation.emit(MemberChangeMessage.NoChangeMessage)
}
