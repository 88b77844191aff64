/*
 * After startup, asks the view model for the member update type and requests a forced update using
 * its URL; None does nothing.
 */
package com.lanretix.naviwalkplus

import com.lanretix.naviwalkplus.MainActivityViewModel.MemberUpdateType

internal suspend fun MainActivity.finishStartupCoroutine() {
    val memberUpdateType = mainViewModel.loadMemberUpdateType()
    when (memberUpdateType) {
        is MemberUpdateType.Force -> {
            mainViewModel.requestUpdateMemberState(memberUpdateType.url)
        }

        MemberUpdateType.None -> {}
    }
}
