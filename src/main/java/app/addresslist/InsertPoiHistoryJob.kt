/*
 * Passes the given POI to the history use case's getRight() component, whose call is named to
 * insert it and delete old entries.
 */
package app.addresslist

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.addresslist.AddressListViewModel

class InsertPoiHistoryJob(
    private val viewModel: AddressListViewModel,
    private val poi: Poi.Other
) {
    suspend fun insert() {
        viewModel.poiSearchHistoryUseCase.getRight().insertSinglePoiHistoryAndDeleteOld(poi)
    }
}
