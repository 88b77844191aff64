/*
 * Runs one of several no-argument actions chosen by caseId. Cases 0 to 4 navigate up, reload data
 * or forward a button click, and return Unit. Case 5 and every other caseId return a view model
 * factory built from the captured fragment's factory and its navigation arguments.
 */
package app.ui.callbacks2

import androidx.lifecycle.viewModelScope
import app.nav.navigateUp
import app.poi.detail.PoiDetailListFragmentArgs
import app.ui.base.PoiSearchHistoryListFragmentArgs
import com.lanretix.naviwalkplus.diagram.minoto.MinoToDetailFragment
import com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingFragment
import com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingViewModel
import com.lanretix.naviwalkplus.menu.mileage.StepCountMileageTopFragment
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel
import com.lanretix.naviwalkplus.poi.result.PoiDetailListFragment
import app.viewmodel.ParameterViewModelFactory
import app.viewmodel.ParameterizedViewModelFactory
import com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryListFragment
import com.lanretix.naviwalkplus.poi.searchhistory.ViewModelFactory
import kotlinx.coroutines.launch

/**
 * No-argument callbacks; [caseId] selects which one runs against [captured].
 */
class UiActionHandler(
    val captured: Any?,
    val caseId: Int
) : Function0<Any> {
    override fun invoke(): Any {
        // Each case casts captured to its own type, so a mismatched captured object throws a
        // ClassCastException.
        return when (caseId) {
            0 -> { (captured as StepCountMileageTopFragment).navigateUp(); Unit }
            // Countdowns are loaded with isPeriodicPolling set to false.
            1 -> { (captured as MyPageTopViewModel).loadDiagramCountdowns(isPeriodicPolling = false); Unit }
            2 -> { (captured as MinoToDetailFragment).detailViewModel.onClickNotificationSettingButton(); Unit }
            3 -> { (captured as MinoToNotificationSettingFragment).navigateUp(); Unit }
            // Reload is called with null, as ButtonActionHandler case 3 does for the same view
            // model type.
            4 -> { (captured as MinoToNotificationSettingViewModel).reload(null); Unit }
            // The navigation-argument array becomes a List for the factory.
            5 -> { val fragment=captured as PoiDetailListFragment; ParameterViewModelFactory(fragment.viewModelFactory as ParameterizedViewModelFactory<*, Any?>, fragment.argsLazy.labeledValues.toList()) }
            else -> { val fragment=captured as PoiSearchHistoryListFragment; ViewModelFactory(fragment.viewModelFactory, fragment.args.poiSearchTypeParameter) }
        }
    }
}
