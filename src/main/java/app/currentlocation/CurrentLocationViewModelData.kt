/*
 * Keeps a nullable LocationMode in a StateFlow and derives icon and color resource IDs from it as
 * LiveData, skipping nulls and consecutive repeats.
 */
package app.currentlocation

import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import app.flow5.MapOperator
import app.map3.LocationMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow

class CurrentLocationViewModelData(val mapOperator: MapOperator) {

    /**
     * Starts as null, and nulls are filtered out, so neither LiveData emits until a mode is set.
     */
    val state = MutableStateFlow<LocationMode?>(null)

    // state の値をアイコン・色のリソース ID に変換して LiveData として公開する

    val iconLiveData = flow<Int> { state.filterNotNull().collect(IconFlowMapper(this)) }
        .asLiveData()
        .distinctUntilChanged()

    val colorLiveData = flow<Int> { state.filterNotNull().collect(ColorFlowMapper(this)) }
        .asLiveData()
        .distinctUntilChanged()

}
