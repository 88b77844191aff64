/*
 * Merges a fetched POI with the POI the screen was opened with. It then makes the merged POI
 * current and emits it on the action channel. On error the original POI becomes current and
 * nothing is emitted.
 */
package app.poi.detail

import app.activity.ApiResult
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel

class PoiDetailObserverJob(private val viewModel: PoiResultItemViewModel, private val poi: Poi) {

    suspend operator fun invoke(result: ApiResult<Poi>) {
        when (result) {
            is ApiResult.SuccessResult -> {
                val poi = result.data
                val isMyPoi = viewModel.myPoiState.value != null
                // isOther holds only when both the original and the fetched POI are Poi.Other. In
                // that case the original name is kept, and its addressName falls back to its name
                // when null. A MyPoi note is kept only if it is non-null.
                val isOther = this.poi is Poi.Other && poi is Poi.Other
                // A registered MyPoi keeps the values the user entered over the fetched ones
                val newPoi = poi.copyPoi(
                    name = if (isMyPoi || isOther) this.poi.name else poi.name,
                    note = if (this.poi.note != null && isMyPoi) this.poi.note else poi.note,
                    addressName = if (isMyPoi) this.poi.addressName else if (isOther) (this.poi as Poi.Other).addressName ?: (this.poi as Poi.Other).name else poi.addressName,
                    phone = if (isMyPoi) this.poi.phone else poi.phone
                )
                viewModel.updateCurrentPoi(newPoi)
                viewModel.actionChannel.emit(newPoi)
            }
            is ApiResult.ErrorResult -> {
                viewModel.updateCurrentPoi(this.poi)
            }
        }
    }
}
