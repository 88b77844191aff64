package auth

import app.memberstatus.MemberTypeWithChangeReason

/**
 * Shifts the member state into the (previous, current) pair that observeMemberTypeAction sees once
 * both halves are set and differ.
 */
internal suspend fun AuthSharedViewModel.observeMemberStateAction(memberType: MemberTypeWithChangeReason?) {
    this.mutableReturningAuthPair.value = Pair(this.mutableReturningAuthPair.value.second, memberType)
}
