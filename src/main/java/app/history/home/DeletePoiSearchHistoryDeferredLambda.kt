/*
 * Deletes all POI search history through the use case's right source.
 */
package app.history.home

class DeletePoiSearchHistoryDeferredLambda(private val viewModel: HistoryHomeViewModel) {
    suspend operator fun invoke(){
        viewModel.poiSearchHistoryUseCase.right.deleteAll()
    }
}
