/*
 * Keeps only single-POI and my-POI history entries whose POI is flagged as a transfer POI.
 * Free-word and category entries are always dropped, and the kept entries stay in their original
 * order.
 */
package app.usecase

import app.factory.PoiHistory

object TransferPoiFilter : (List<PoiHistory>) -> List<PoiHistory> {
    override fun invoke(poiHistoryList: List<PoiHistory>) = poiHistoryList.filter { poiHistory ->
        when (poiHistory) {
            is PoiHistory.SinglePoiHistory -> poiHistory.poi.isTransferPoi

            is PoiHistory.MyPoiHistory -> poiHistory.poi.isTransferPoi

            is PoiHistory.FreeWordHistory -> false

            is PoiHistory.CategoryHistory -> false
        }
    }
}
