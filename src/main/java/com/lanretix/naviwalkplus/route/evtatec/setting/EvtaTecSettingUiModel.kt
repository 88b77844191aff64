/*
 * Immutable screen state for the alarm settings list. hasAlarmTarget is computed once per
 * instance, so every copy() recomputes it from the new poiList.
 */
package com.lanretix.naviwalkplus.route.evtatec.setting

import com.lanretix.naviwalkplus.domainmodel.unit.Distance
import java.time.LocalDateTime
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import app.route.ui.ComposeDialogState
import evtatec.ui.EvtaTecSettingPoiUiModel

data class EvtaTecSettingUiModel(
    val poiList: List<EvtaTecSettingPoiUiModel>,
    val currentTime: LocalDateTime,
    val shouldShowAlarmConfirmButton: Boolean,
    val loadingUiModel: ComposeDialogState,
) {
    // currentAfterOneBeforeTime・currentAfterBaseTimeがどちらもfalse、またはlocationAlarmCheckedがtrueのPOIが一件以上あるか
    val hasAlarmTarget: Boolean = poiList.any {
        // An empty poiList gives false. A POI with currentAfterBaseTime true and
        // locationAlarmChecked false does not count, while one with both time flags false always
        // counts.
        !((it.currentAfterOneBeforeTime || it.currentAfterBaseTime) && it.locationAlarmChecked.not())
    }

    companion object {
        val alarmInterval: Duration = 5.minutes

        val searchRadius: Distance = Distance(500)
    }
}
