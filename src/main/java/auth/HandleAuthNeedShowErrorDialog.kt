/*
 * Dialog callback that emits the no-change member message on the navigation flow.
 */
package auth

import app.calendar.ui.MemberChangeMessage

internal suspend fun AuthSharedViewModel.handleAuthNeedShowErrorDialog() {
    this.mutableNavigation.emit(MemberChangeMessage.NoChangeMessage)
}
