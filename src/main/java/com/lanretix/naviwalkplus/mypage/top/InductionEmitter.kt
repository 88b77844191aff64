/*
 * Signals the view model's poiEvents flow with a bare Unit event.
 */
package com.lanretix.naviwalkplus.mypage.top

class InductionEmitter(private val viewModel: MyPageTopViewModel) {

    suspend operator fun invoke() {
        viewModel.poiEvents.emit(Unit)
    }

}
