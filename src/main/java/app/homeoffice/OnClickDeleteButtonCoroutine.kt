package app.homeoffice

import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditViewModel
import kotlinx.coroutines.CoroutineScope

internal suspend fun MyPoiEditViewModel.deleteMyPoiTask() {
    loadingState.showLoading()

    // poiState must hold a MyPoi; folderRefreshBus is passed along with the delete.
    val poiData = poiState.value as MyPoi

    useCase.secondary().deleteMyPoi(poiData, folderRefreshBus)
}

/**
 * The coroutine body that the edit screen's binding launches in the view model's scope for the
 * delete button.
 */
class OnClickDeleteButtonCoroutine(
    private val viewModel: MyPoiEditViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.deleteMyPoiTask()
    }
}
