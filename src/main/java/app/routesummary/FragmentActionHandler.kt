/*
 * Zero-argument callback that runs one of three UI actions, chosen by kind, on a target that is
 * cast to the type that kind expects; a target of any other type throws ClassCastException. Kind 0
 * logs a shade-route help tap on the RouteSummaryFragment's view model and then emits the event
 * that shows the help dialog. Kind 1 switches notifications off in a
 * MinoToNotificationSettingViewModel and closes its dialog. Any other kind opens the departure POI
 * search on a CalreTiaFragment. Every branch returns Unit.
 */
package app.routesummary

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import com.lanretix.naviwalkplus.diagram.minoto.notification.NotificationSettingUiState
import com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingViewModel
import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryFragment
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel
import com.lanretix.naviwalkplus.uicommon.model.RoutePoiType
import app.route.ui.DialogUiModel
import app.ui.image.ImageSource
import app.ui.image.DrawableValue
import app.style.TextValue

class FragmentActionHandler(
    private val target: Any,
    private val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val b1 = target as RouteSummaryFragment
                b1.summaryViewModel.run {
                    // The tap is recorded before the dialog event is emitted, so it is logged even
                    // if the dialog is never shown.
                    onResult(
                        AnalyticsEvent.Tap(
                            AnalyticsScreen.ROUTE_SUMMARY,
                            AnalyticsAction.SHADE_ROUTE_HELP,
                            emptyMap()
                        )
                    )
                    // The dialog's negative button opens the shade route survey form for this view
                    // model (RouteScreenActionHandler kind 0).
                    emitEvent(
                        RouteSummaryViewModel.RouteSummaryEvent.ShowShadeRouteHelpDialog(
                            uiModel = DialogUiModel(
                                titleText = TextValue.ResourceText(2131952473),
                                messageText = TextValue.ResourceText(2131952472),
                                positiveButtonRes = 2131951732,
                                negativeButtonRes = 2131952358,
                                negativeButtonAction = { RouteScreenActionHandler(this, 0)(null) },
                                imageSource = ImageSource(
                                    DrawableValue.Resource(2131231400),
                                    null
                                )
                            )
                        )
                    )
                }
            }
            1 -> {
                val b1 = target as MinoToNotificationSettingViewModel
                // The state is only changed while it is Success, and then only the notification
                // flag is turned off through copy. In any other state it is left as it is, but the
                // dialog is still cleared below.
                b1.getUiState().let { state ->
                    if (state is NotificationSettingUiState.Success) state else null
                }?.let {
                    b1.updateUiState(it.copy(isEnableNotificationSetting = false))
                }
                b1.updateDialog(null)
            }
            else -> {
                // Any kind other than 0 or 1 lands here, so an unknown kind is treated as the
                // CalreTiaFragment case.
                val b1 = target as CalreTiaFragment
                b1.viewModel.onShowPoiSearch(RoutePoiType.Departure)
            }
        }
        return Unit
    }
}
