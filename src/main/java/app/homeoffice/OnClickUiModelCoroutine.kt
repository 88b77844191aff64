/*
 * Shows loading on the tab item view model, then suspends while its use case deletes the POI using
 * the view model's delete request.
 */
package app.homeoffice

import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiTabItemViewModel

internal suspend fun onClickUiModelCoroutine(viewModel: MyPoiTabItemViewModel, poi: MyPoi) {
    viewModel.loadingState.showLoading()
    viewModel.myPoiUseCase.secondary().deleteMyPoi(poi, viewModel.deleteRequest)
}
