package com.lanretix.naviwalkplus

import com.lanretix.naviwalkplus.MainActivityViewModel.MemberUpdateType

internal suspend fun MainActivity.finishStartupCoroutine() {
    val memberUpdateType = viewModel.fetchMemberUpdateType()
    // Only Force starts an update. None leaves startup unchanged.
    when (memberUpdateType) {
        is MemberUpdateType.Force -> {
            viewModel.startForceUpdate(memberUpdateType.value)
        }

        MemberUpdateType.None -> {}
    }
}
