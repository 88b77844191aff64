/*
 * Hosts the notification setting screen for operation information as a Compose view inside a
 * fragment. Once the view exists, it collects the ViewModel's one-time events and the
 * activity-scoped permission results, both tied to the view lifecycle, and then asks the ViewModel
 * to load settings. A BACK_PAGE event navigates up, and a permission request event asks the shared
 * PermissionViewModel for POST_NOTIFICATIONS using pendingSelection. The result returns on the
 * stream opened for that same pendingSelection.
 */
package com.lanretix.naviwalkplus.diagram.minoto.notification

import analytics.model.AnalyticsScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.activity.Placeholder
import app.notification.ui.InjectedFragment
import flows.collectWithOwner
import app.navigation.sharedflow.ActionNavigator
import flow.mapping.PermissionViewModel
import app.state.AcquireFlag
import app.state.StateHost
import app.ui.components.AppTheme
import app.nav.navigateUp
import app.ui.callbacks2.UiEventHandler
import flow.mapping.PermissionType

class MinoToNotificationSettingFragment :
    InjectedFragment(),
    StateHost,
    ActionNavigator<NotificationSettingDirections.Companion> {

    /**
     * Held in a field so getGuard returns the same flag on every call.
     */
    private val acquireFlag = AcquireFlag()

    override fun getGuard(): AcquireFlag = acquireFlag

    override val input = NotificationSettingDirections

    val viewModel by viewModels<MinoToNotificationSettingViewModel>()
    /**
     * Activity-scoped, so the permission request and its result stream share one instance across
     * fragments of the activity.
     */
    private val notificationViewModel by activityViewModels<PermissionViewModel>()

    /**
     * Serves as the key that links a permission request to its result stream; both calls must pass
     * this same object.
     */
    private val pendingSelection = Placeholder()

    override fun createController(): AnalyticsScreen =
        AnalyticsScreen.OPERATION_INFORMATION_NOTIFICATION_SETTING

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree lifecycle is destroyed, matching the
            // view-lifecycle collectors below.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    // The content is the Java-side composable body, run with this composition's composer.
                    NotificationSettingContent(this@MinoToNotificationSettingFragment)(currentComposer, 0)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModelからのイベント受信
        viewModel.events.collectWithOwner(viewLifecycleOwner, ::onViewModelEvent)

        // Tied to the fragment's view, like the events above.
        notificationViewModel.getRequestResultStream(pendingSelection)
            .collectWithOwner(viewLifecycleOwner, UiEventHandler(this, 4))

        // Called after both collectors are attached, so events triggered by the fetch are emitted
        // while collection is running.
        viewModel.fetchSettings()
    }

    private fun onViewModelEvent(event: MinoToNotificationSettingViewModel.OneTimeEvent) {
        when (event) {
            MinoToNotificationSettingViewModel.OneTimeEvent.BACK_PAGE -> navigateUp()
            // The result comes back through getRequestResultStream with the same call tag.
            MinoToNotificationSettingViewModel.OneTimeEvent.REQUEST_NOTIFICATION_PERMISSION ->
                notificationViewModel.requestPermission(PermissionType.POST_NOTIFICATIONS, pendingSelection)
        }
    }
}
