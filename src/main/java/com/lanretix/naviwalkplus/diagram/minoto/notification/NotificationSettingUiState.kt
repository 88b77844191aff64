/*
 * Models the notification settings screen as four states. Each state tells whether it holds loaded
 * data and which dialog to show. InitialState and DataRetainLoading map to a loading dialog,
 * LoadingState maps to a message dialog, and Success hides the dialog. DataRetainLoading wraps the
 * previous Success so its data survives a reload.
 */
package com.lanretix.naviwalkplus.diagram.minoto.notification

import androidx.compose.runtime.Immutable
import delivery.DeliveryDate
import delivery.DeliveryTimeframe
import app.route.ui.ComposeDialogState
import app.style.TextValue
import app.ui.components.DestinationProvider
import com.lanretix.naviwalkplus.domainmodel.diagram.notification.MinoToNotificationSettingMyStation

@Immutable
sealed interface NotificationSettingUiState : DestinationProvider {

    /**
     * True only for the state holding the loaded settings.
     */
    val isSuccess: Boolean

    object InitialState : NotificationSettingUiState {
        override val isSuccess: Boolean
            get() = false
        override fun getDestination(): ComposeDialogState = ComposeDialogState.Loading
    }

    /**
     * Maps to a message dialog whose button runs buttonClickAction.
     */
    class LoadingState(
        val message: TextValue.ResourceText,
        val buttonClickAction: () -> Unit,
    ) : NotificationSettingUiState {
        override val isSuccess: Boolean
            get() = false
        override fun getDestination(): ComposeDialogState = ComposeDialogState.MessageDialog(
                message = message,
                buttonClickAction = buttonClickAction,
            )
    }

    data class Success(
        val isEnableNotificationSetting: Boolean,
        val myStationList: List<MinoToNotificationSettingMyStation>,
        val deliveryDate: DeliveryDate,
        val deliveryTimeframe: DeliveryTimeframe,
        val shouldConfirmTokenUpdate: Boolean,
    ) : NotificationSettingUiState {
        /**
         * Computed once at construction. Data class equality and copy ignore it because it is not
         * a constructor parameter.
         */
        internal val hasMyStations = myStationList.isNotEmpty()

        override val isSuccess: Boolean
            get() = true
        override fun getDestination(): ComposeDialogState = ComposeDialogState.Hide
    }

    data class DataRetainLoading(
        @JvmField val retainData: Success,
    ) : NotificationSettingUiState {
        /**
         * Reports false even though it holds Success data, so checks on isSuccess treat a reload
         * as not loaded.
         */
        override val isSuccess: Boolean
            get() = false
        override fun getDestination(): ComposeDialogState = ComposeDialogState.Loading
    }
}
