/*
 * Saves one POI to history by calling the use case from the view model's provider, which inserts
 * it and deletes old entries.
 */
package app.poi.searchtop

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel

internal class SaveSinglePoiHistoryCoroutine(
    private val mSelf: PoiSearchTopViewModel,
    private val mPoi: Poi
) {
    suspend fun mJob() {
        mSelf.historyUseCaseProvider.instance().insertSinglePoiHistoryAndDeleteOld(mPoi)
    }
}
