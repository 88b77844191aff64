package app.poi.detail

import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiImageInputArg
import kotlinx.coroutines.launch

/**
 * The "show all images" tile of the detail header: asks for the whole image list of the current
 * spot. Taps are ignored unless the current poi is a Spot.
 */
class ShowAllImageAction(private val resultViewModel: PoiResultItemViewModel) : () -> Unit {
    override fun invoke() {
        (resultViewModel.poiState.value as? Poi.Spot)?.let { spot ->
            resultViewModel.viewModelScope.launch {
                ShowAllImageEmitter(resultViewModel, PoiImageInputArg(spot)).emit()
            }
        }
    }
}
