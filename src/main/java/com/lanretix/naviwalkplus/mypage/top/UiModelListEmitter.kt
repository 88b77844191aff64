/*
 * Emits the full list of rail-grouped station information to the view model's weatherEvents flow,
 * suspending the caller until the emit call returns.
 */
package com.lanretix.naviwalkplus.mypage.top

import app.transport.parcel.LineCompressedMyStationInformation

class UiModelListEmitter(
    private val viewModel: MyPageTopViewModel,
    private val lineCompressedMyStationInformationList: List<LineCompressedMyStationInformation>
) {
    suspend operator fun invoke() {
        viewModel.weatherEvents.emit(value = lineCompressedMyStationInformationList)
    }
}
