/*
 * Observes values delivered under a SavedStateHandle key and consumes each non-null value once
 * before handling it by kind. Kind 0 reads a TimeCondition and launches a re-search in the
 * RouteSummaryFragment's view model scope. Any other kind reads a HomeOfficeItem and shows a
 * snackbar on a GoHomeSettingFragment. Null values are ignored.
 */
package app.routesummary

import app.display.homeOfficeLabelRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.poi.model.HomeOfficeItem
import com.lanretix.naviwalkplus.domainmodel.route.TimeCondition
import com.lanretix.naviwalkplus.mypage.setting.gohome.GoHomeSettingFragment
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryFragment
import app.nav.SnackbarHelper
import kotlinx.coroutines.launch
import app.snackbar.SnackbarUiModel
import app.style.TextValue

class SavedStateObserver(
    private val handle: SavedStateHandle,
    private val key: String,
    private val fragment: Fragment,
    private val kind: Int
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> p1?.let {
                // Clearing the key first makes the handle report null, which the ?.let skips, so
                // the same value is not handled again when the key is observed later.
                handle[key] = null
                val condition = it as TimeCondition
                val f1 = (fragment as RouteSummaryFragment).summaryViewModel
                // The re-search runs in viewModelScope, so it is cancelled when that view model is
                // cleared rather than when the fragment's view goes away.
                f1.viewModelScope.launch(block = ApplyReRouteTimeSearch(condition, f1, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            }
            else -> p1?.let {
                handle[key] = null
                val item = it as HomeOfficeItem
                val labelRes = item.type.homeOfficeLabelRes
                val settingFragment = fragment as GoHomeSettingFragment
                val homeOfficeLabel = settingFragment.getString(labelRes)
                // The snackbar text uses a separate string for each item state, each formatted
                // with the home-or-office label.
                val text = when (item) {
                    is HomeOfficeItem.Deleted -> {
                        TextValue.Companion.formatted(2131951921, homeOfficeLabel)
                    }
                    is HomeOfficeItem.Registered -> {
                        TextValue.Companion.formatted(2131951917, homeOfficeLabel)
                    }
                }
                SnackbarHelper.showFragmentSnackbarFromModel(
                    fragment = settingFragment,
                    uiModel = SnackbarUiModel(
                        text = text
                    )
                )
            }
        }
        return Unit
    }
}
