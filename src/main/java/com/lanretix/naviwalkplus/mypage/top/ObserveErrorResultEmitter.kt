package com.lanretix.naviwalkplus.mypage.top

internal class ObserveErrorResultEmitter(private val viewModel: MyPageTopViewModel) {

    /**
     * Sends a bare Unit on homeOfficeEvents. No error detail reaches collectors.
     */
    suspend fun emit() {
        viewModel.homeOfficeEvents.emit(Unit)
    }
}
