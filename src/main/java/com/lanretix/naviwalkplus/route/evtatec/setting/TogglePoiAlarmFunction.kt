/*
 * Writes a POI alarm checkbox change into the receiver view model by replacing uiState with an
 * updated copy.
 */
package com.lanretix.naviwalkplus.route.evtatec.setting

import evtatec.ui.EvtaTecSettingPoiUiModel

// 同じidentityKeyを持つPOIのアラームのチェック状態を更新する。
class TogglePoiAlarmFunction(
    arity: Int,
    private val receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : Function2<EvtaTecSettingPoiUiModel, Boolean, Unit> {
    override fun invoke(model: EvtaTecSettingPoiUiModel, chacked: Boolean) {
        // Throws ClassCastException if receiver is not a EvtaTecSettingViewModel.
        val viewModel = receiver as EvtaTecSettingViewModel
        viewModel.uiState = viewModel.uiState.copy(
            poiList = viewModel.uiState.poiList.map {
                // Every row with a matching identityKey takes the new value, and all other rows
                // stay unchanged and in order.
                if (it.identityKey == model.identityKey) {
                    it.copy(locationAlarmChecked = chacked)
                } else it
            }
        )
    }
}
