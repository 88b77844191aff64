/*
 * Click handler that picks one of two actions by classId. With the result fragment, it emits the
 * current spot's detail texts from a coroutine in the view model's scope. Otherwise it asks the
 * ValdeVan view model to show its dialog with a null argument.
 */
package app.poi.detail

import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel
import kotlinx.coroutines.launch

internal class PoiDetailTextsOrBookmarkAction(private val target: Any, private val classId: Int) : () -> Unit {
    override fun invoke() {
        // classId 0 expects a PoiResultItemFragment and any other value a ValdeVanViewModel.
        // A mismatched target throws ClassCastException.
        when (classId) {
            // Nothing happens unless the current POI is a Spot whose detailTexts is non-null.
            0 -> (target as PoiResultItemFragment).let {
                val model = it.resultViewModel
                (model.poiState.value as? Poi.Spot)?.detailTexts?.let { detailTexts ->
                    model.viewModelScope.launch {
                        // emit is launched in the view model's scope so the suspending call does
                        // not run on the caller.
                        ShowMoreDetailEmitter(model, detailTexts).emit()
                    }
                }
            }
            else -> (target as ValdeVanViewModel).showDialog(null)
        }
    }
}
