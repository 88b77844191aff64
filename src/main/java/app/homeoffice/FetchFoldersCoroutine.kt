/*
 * Suspends while the view model's use case fetches the POI folder list again.
 */
package app.homeoffice

internal suspend fun fetchFoldersCoroutine(viewModel: MyPoiViewModel) {
    viewModel.myPoiUseCase.secondary().fetchMyPoiFolderList()
}
