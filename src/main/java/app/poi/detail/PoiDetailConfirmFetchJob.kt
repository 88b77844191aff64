package app.poi.detail

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.result.PoiDetailConfirmViewModel

class PoiDetailConfirmFetchJob(
    private val viewModel: PoiDetailConfirmViewModel,
    private val poi: Poi
) {

    suspend operator fun invoke() {
        // Unlike the result item fetch, this runs even when code and node are both null.
        viewModel.poiDetailUseCase.secondary().fetchDetail(
            code = poi.code,
            node = (poi as? Poi.CategorizedPoi)?.node,
            subscriptions = viewModel.searchCallback
        )
    }
}
