package app.ui.callbacks

import androidx.lifecycle.viewModelScope
import app.map3.MapOption
import com.lanretix.naviwalkplus.map.MapSettingFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment
import com.lanretix.naviwalkplus.route.calretia.CalreTiaDirections
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import kotlinx.coroutines.launch

// Settings callbacks taking one argument; `kind` selects the branch for the captured target.
class SettingsActionLambda(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // The text size dialog's chosen row; rows are in MapOption.entries order.
        4 -> {
            val viewModel = (target as MapSettingFragment).viewModel
            val option = MapOption.entries[p1 as Int]
            viewModel.viewModelScope.launch { viewModel.mapSettingUseCase.first.saveTextSize(option) }
            Unit
        }
        // A result page's card/detail transition progress scales the container's item heights.
        5 -> {
            (target as PoiResultContainerFragment).viewModel.setItemTransitionProgress(p1 as Float)
            Unit
        }
        // Any other kind builds the route summary directions from the captured input.
        else -> {
            p1 as CalreTiaDirections.Companion
            CalreTiaDirections.ToRouteSummary(target as RouteSummaryInputArg)
        }
    }
}
