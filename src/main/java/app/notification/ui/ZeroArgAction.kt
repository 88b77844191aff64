/*
 * Runs one of two no-argument actions chosen by kind: kind 0 reloads the notification settings
 * view model and returns the result, and any other kind calls a captured callback and returns
 * Unit.
 */
package app.notification.ui

import com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingViewModel

// Function0 shared by two lambdas; [kind] selects which body runs
class ZeroArgAction(private val target: Any?, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val viewModel = target as MinoToNotificationSettingViewModel
                return viewModel.reload()
            }
            else -> {
                val onOpinionClick = target as Function0<*>
                onOpinionClick.invoke()
                return Unit
            }
        }
    }
}
