package app.homeoffice

import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditViewModel

internal suspend fun MyPoiEditViewModel.completeMyPoiEditTask() {
    loadingState.start()

    // poiState must hold a MyPoi here, or the cast throws ClassCastException.
    val poiData = poiState.value as MyPoi

    useCase.myPoiRepository().save(poiData)
}
