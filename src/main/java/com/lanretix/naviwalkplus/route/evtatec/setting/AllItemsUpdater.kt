/*
 * Sets the same alarm duration, which may be null, on every listed item and refreshes the state's
 * current time, replacing the view model's state in one assignment.
 */
package com.lanretix.naviwalkplus.route.evtatec.setting

import kotlin.time.Duration

class AllItemsUpdater(private val receiver: EvtaTecSettingViewModel) : (Duration?) -> Unit {

  override fun invoke(option: Duration?) {
    receiver.run {
      uiState.let { old ->
        old.copy(
          poiList = old.poiList.map { poi ->
            poi.copy(settingDuration = option)
          },
          currentTime = dateProvider.now()
        )
      }
    }.let { receiver.uiState = it }
  }
}
