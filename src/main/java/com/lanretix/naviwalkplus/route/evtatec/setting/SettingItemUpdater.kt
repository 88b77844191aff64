/*
 * Sets the alarm duration of the matching list item and refreshes the state's current time,
 * replacing the state in one assignment.
 */
package com.lanretix.naviwalkplus.route.evtatec.setting

import kotlin.time.Duration
import evtatec.ui.EvtaTecSettingPoiUiModel

class SettingItemUpdater(
  private val receiver: EvtaTecSettingViewModel
) : (EvtaTecSettingPoiUiModel, Duration?) -> Unit {

  override fun invoke(settingPoi: EvtaTecSettingPoiUiModel, option: Duration?) {
    receiver.run {
      // Items are matched by equality, so every item equal to settingPoi gets the new duration,
      // not just the first one.
      uiState.let { old ->
        old.copy(
          poiList = old.poiList.map { poi ->
            if (poi == settingPoi) poi.copy(settingDuration = option) else poi
          },
          currentTime = dateProvider.now()
        )
      }
    }.let { receiver.uiState = it }
  }
}
