/*
 * Requests detail for a POI through the secondary detail use case, tagged with the view model's
 * search callback. A missing code or node is sent as an empty string.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.result.PoiDetailConfirmViewModel

class PoiDetailConfirmFetchJob(
    private val viewModel: PoiDetailConfirmViewModel,
    private val poi: Poi
) {

    suspend operator fun invoke() {
        viewModel.poiDetailUseCase.secondary().fetchDetail(
            poiId = poi.code.orEmpty(),
            detailKey = (poi as? Poi.CategorizedPoi)?.node.orEmpty(),
            callTag = viewModel.searchCallback
        )
    }
}
