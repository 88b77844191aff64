/*
 * Runs one of several no-argument actions chosen by caseId, casting captured to the type that case
 * needs, so a caseId paired with the wrong captured object fails with a ClassCastException. Cases
 * 0 to 5 cause side effects and return Unit, while any other caseId builds and returns a view
 * model factory instead.
 */
package app.ui.callbacks2

import androidx.lifecycle.viewModelScope
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import app.initializer.AdjustInitializer
import flow.mapping.PermissionType
import app.poi.searchtop.PoiSearchTopFragmentArgs
import app.route.ui.ComposeDialogUiModel
import com.adjust.sdk.Adjust
import com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingViewModel
import com.lanretix.naviwalkplus.menu.mileage.StepCountMileageTopFragment
import app.mypage.actions.OnClickGoHomeCard
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModelFactory
import com.lanretix.naviwalkplus.route.evtatec.edit.ClearAllSettingsCoroutine
import com.lanretix.naviwalkplus.route.evtatec.edit.EvtaTecEditViewModel
import kotlinx.coroutines.launch

/**
 * No-argument callbacks; [caseId] selects which one runs against [captured].
 */
class ButtonActionHandler(
    val captured: Any?,
    val caseId: Int
) : Function0<Any> {
    override fun invoke(): Any {
        // Any caseId outside 0 to 5, negative ones included, reaches the else branch and yields a
        // factory rather than Unit.
        return when (caseId) {
            // The activity recognition request is tagged with the fragment's own request key.
            0 -> { (captured as StepCountMileageTopFragment).let { fragment -> fragment.permissionViewModel.requestPermission(PermissionType.ACTIVITY_RECOGNITION, fragment.REQUESTKEY_ACTIVITY_RECOGNITION) }; Unit }
            // With no lastSearchRequest nothing happens, not even the tap analytics. Otherwise the
            // go-home action is launched in the view model's scope, and the tap event is reported
            // at once without waiting for it.
            1 -> { val viewModel = captured as MyPageTopViewModel; viewModel.lastSearchRequest?.let { request -> viewModel.viewModelScope.launch { OnClickGoHomeCard(viewModel, request)() }; viewModel.onResult(AnalyticsEvent.Tap(AnalyticsScreen.MY_PAGE_TAB_TOP, AnalyticsAction.GO_HOME_CARD, emptyMap())); }; Unit }
            // ClearAllSettingsCoroutine is passed directly as the coroutine body.
            2 -> { val viewModel = captured as EvtaTecEditViewModel; viewModel.viewModelScope.launch(block = ClearAllSettingsCoroutine(viewModel)); Unit }
            3 -> { (captured as MinoToNotificationSettingViewModel).reload(null); Unit }
            // The Adjust SDK may have no attribution yet. Only a non-null attribution is both sent
            // to analytics and saved as a request header.
            4 -> { val initializer = captured as AdjustInitializer; val attribution = Adjust.getAttribution(); if (attribution != null) { initializer.sendAttributionAnalytics(attribution); initializer.saveAttributionRequestHeader(attribution) }; Unit }
            5 -> { (captured as ComposeDialogUiModel).positiveButtonAction.invoke(); Unit }
            else -> { val fragment=captured as PoiSearchTopFragment; PoiSearchTopViewModelFactory(fragment.viewModelFactory, fragment.navArgs.poiSearchTypeParameter) }
        }
    }
}
