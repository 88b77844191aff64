/*
 * Shows the loading indicator, then asks the use case to fetch the my-POI folder list.
 */
package app.homeoffice

import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditViewModel

internal suspend fun MyPoiEditViewModel.fetchMyPoiFolderListTask() {
    loadingState.showLoading()
    useCase.secondary().fetchMyPoiFolderList()
}
