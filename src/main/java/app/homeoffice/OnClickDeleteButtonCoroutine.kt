package app.homeoffice

import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditViewModel

internal suspend fun MyPoiEditViewModel.deleteMyPoiTask() {
    loadingState.start()

    // poiState must hold a MyPoi; folderRefreshBus is passed along with the delete.
    val poiData = poiState.value as MyPoi

    useCase.myPoiRepository().delete(poiData, folderRefreshBus)
}
