/*
 * Emits a member-type-change message, from the pair's first type to its second, only when the
 * second was triggered by periodic auth.
 */
package auth

import app.calendar.ui.MemberChangeMessage
import app.memberstatus.AuthTrigger
import app.memberstatus.MemberTypeWithChangeReason

internal suspend fun AuthSharedViewModel.observeMemberTypeAction(pair: Pair<MemberTypeWithChangeReason, MemberTypeWithChangeReason>) {
    // Changes with any other reason emit nothing.
    if (pair.second.memberTypeChangeReason == AuthTrigger.PERIODIC_AUTH) {
        this.mutableNavigation.emit(MemberChangeMessage.MemberTypeChange(pair.first.memberType, pair.second.memberType))
    }
}
