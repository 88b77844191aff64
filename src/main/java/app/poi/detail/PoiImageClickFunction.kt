/*
 * Handles a tap on the POI image at a given index. When the current POI is a Spot, it packs the
 * spot and index into a PoiImageInputArg. It then emits that argument from a coroutine in the view
 * model's scope. Taps on any other POI type are ignored.
 */
package app.poi.detail

import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiImageInputArg
import kotlinx.coroutines.launch

class PoiImageClickFunction(private val resultViewModel: PoiResultItemViewModel) : (Int) -> Unit {
    override fun invoke(index: Int) {
        (resultViewModel.poiState.value as? Poi.Spot)?.let { spot ->
            val arg = PoiImageInputArg(spot, index)
            resultViewModel.viewModelScope.launch {
                ImageClickEmitter(resultViewModel, arg).emit()
            }
        }
    }
}
