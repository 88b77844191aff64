/*
 * Deletes a single POI history entry through the edit list view model's POI search history use
 * case.
 */
package app.history.home

import app.factory.PoiHistory
import com.lanretix.naviwalkplus.menu.history.HistoryEditListViewModel

class DeletePoiLambda(private val viewModel: HistoryEditListViewModel,private val poi: PoiHistory) {
    suspend operator fun invoke(){
        viewModel.poiSearchHistoryUseCase.delete(poi)
    }
}
