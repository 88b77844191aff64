/*
 * Starts saving the alarm settings. It shows a loading dialog, launches a collector in the view
 * model scope, splits the items by their location alarm flag and launches the setting handler with
 * both groups.
 */
package com.lanretix.naviwalkplus.route.evtatec.setting

import androidx.lifecycle.viewModelScope
import app.route.ui.ComposeDialogState
import kotlinx.coroutines.launch
import evtatec.ui.onClickSettingSuspendLambda
import evtatec.ui.SettingSaveCollector
import evtatec.ui.EvtaTecSettingPoiUiModel

class LoadAlarmSettingsAction(private val receiver: EvtaTecSettingViewModel) : () -> Unit {

  override fun invoke() {
    receiver.run {
      uiState.let { old -> old.copy(loadingUiModel = ComposeDialogState.Loading) }
    }.let { receiver.uiState = it }
    receiver.viewModelScope.launch(block = SettingSaveCollector(receiver))

    // Split the items by whether their location alarm is checked.
    val locations = mutableListOf<EvtaTecSettingPoiUiModel>()
    val routes = mutableListOf<EvtaTecSettingPoiUiModel>()
    // For example, items flagged true, false, false give one location and two routes.
    receiver.uiState.poiList.forEach { item ->
      if (item.locationAlarmChecked) {
        locations.add(item)
      } else {
        routes.add(item)
      }
    }
    // This is launched apart from the collector, so the two coroutines run independently in the
    // same scope.
    receiver.viewModelScope.launch { onClickSettingSuspendLambda(routes, receiver, locations) }
  }
}
