package app.homeoffice

import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditViewModel
import kotlinx.coroutines.CoroutineScope

internal suspend fun MyPoiEditViewModel.completeMyPoiEditTask() {
    loadingState.showLoading()

    // poiState must hold a MyPoi here, or the cast throws ClassCastException.
    val poiData = poiState.value as MyPoi

    useCase.secondary().registerMyPoi(poiData)
}

/**
 * The coroutine body that the edit screen's binding launches in the view model's scope for the
 * complete (save) button.
 */
class OnClickCompleteButtonCoroutine(
    private val viewModel: MyPoiEditViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.completeMyPoiEditTask()
    }
}
