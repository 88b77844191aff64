/*
 * Emits one rail's grouped station information to the view model's myStationEvents flow,
 * suspending the calling coroutine until the emit call returns.
 */
package com.lanretix.naviwalkplus.mypage.top

import app.transport.parcel.LineCompressedMyStationInformation

class UiModelEmitter(
    private val viewModel: MyPageTopViewModel,
    private val lineCompressedMyStationInformation: LineCompressedMyStationInformation
) {
    suspend operator fun invoke() {
        viewModel.myStationEvents.emit(value = lineCompressedMyStationInformation)
    }
}
