/*
 * Turns a tap on a POI row into a navigation event. It builds an EvtaTecAreaSettingInputArg from
 * the row and sends it as ToAlarmAreaSetting through the receiver view model's emitEvent.
 */
package com.lanretix.naviwalkplus.route.evtatec.setting

import com.lanretix.naviwalkplus.route.R
import com.lanretix.naviwalkplus.uicommon.parameter.route.EvtaTecAreaSettingInputArg
import evtatec.ui.EvtaTecSettingPoiUiModel

// エリア設定遷移 必要エレメントの決定
class OpenAlarmAreaSettingFunction(
    arity: Int,
    private val receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : (EvtaTecSettingPoiUiModel) -> Unit {
    override fun invoke(model: EvtaTecSettingPoiUiModel) {
        // Throws ClassCastException if receiver is not a EvtaTecSettingViewModel.
        val viewModel = receiver as EvtaTecSettingViewModel
        // With no sydeLiaRequest nothing is emitted, so the tap has no effect.
        model.sydeLiaRequest?.let {
            // receiverDestinationId is fixed to evtaTecSettingFragment. The id, line icon and
            // geofence radius are copied from the tapped row, and sydeLiaRequest is the non-null
            // value taken inside let.
            viewModel.emitEvent(
                EvtaTecSettingViewModel.Event.ToAlarmAreaSetting(
                    EvtaTecAreaSettingInputArg(
                        receiverDestinationId = R.id.evtaTecSettingFragment,
                        id = model.identityKey,
                        lineIconUiModel = model.lineIconUiModel,
                        sydeLiaRequest = it,
                        geofenceRadius = model.geofenceRadius,
                    )
                )
            )
        }
    }
}
