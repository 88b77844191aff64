/*
 * Models the my-station card's UI states, one of Loading, Success, Induction or Error, with each
 * data state carrying the card model it renders.
 */
package com.lanretix.naviwalkplus.mypage.top

import app.mypage.card.MyPageErrorCardUiModel
import app.mypage.card.MyPageInductionCardUiModel
import app.ui.mystation.MyStationInformationCardUiModel

sealed class MyStationState {

    companion object {

    }

    /**
     * Holds no data, so a single shared instance represents every loading state.
     */
    object Loading : MyStationState()
    data class Success(val uiModel: MyStationInformationCardUiModel) : MyStationState()
    data class Induction(val uiModel: MyPageInductionCardUiModel) : MyStationState()
    data class Error(val uiModel: MyPageErrorCardUiModel) : MyStationState()

}
