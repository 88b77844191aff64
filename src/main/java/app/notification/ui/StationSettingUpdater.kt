/*
 * Builds a new notification success state in which stations matching a given id carry the supplied
 * flag, and hands it to the view model. The captured state, not the view model's current one, is
 * the base of the copy.
 */
package app.notification.ui

import com.lanretix.naviwalkplus.diagram.minoto.notification.NotificationSettingUiState
import com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingViewModel
import com.lanretix.naviwalkplus.domainmodel.diagram.notification.MinoToNotificationSettingMyStation

// Sets the notification flag of the station with the same id in the success state
// Takes the viewModel and captured outer uiModel; returns Unit
class StationSettingUpdater(
    private val viewModel: MinoToNotificationSettingViewModel,
    private val uiModel: NotificationSettingUiState,
) : Function2<MinoToNotificationSettingMyStation, Boolean, Unit> {
    override fun invoke(station: MinoToNotificationSettingMyStation, addStation: Boolean) {
        // The cast throws if the captured state is not Success.
        val uiState = this.uiModel as NotificationSettingUiState.Success
        viewModel.updateUiState(
            uiState.copy(myStationList = uiState.myStationList.map { existingStation ->
                var updatedStation = existingStation
                // Every station whose id matches is rebuilt with the same id, name and type and
                // the new flag. The others pass through unchanged, and with no match the list is
                // copied as it was.
                if (updatedStation.id == station.id) {
                    val id = updatedStation.id
                    val name = updatedStation.name
                    val type = updatedStation.type
                    updatedStation = MinoToNotificationSettingMyStation(id, name, addStation, type)
                }
                updatedStation
            })
        )
    }
}
