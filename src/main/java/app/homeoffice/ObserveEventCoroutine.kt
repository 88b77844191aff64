/*
 * Handles a POI selection result for the home and office edit screen: it moves the map to the
 * chosen coordinate, then shows a snackbar inside the fragment's container.
 */
package app.homeoffice

import app.map3.MapPosition
import app.nav.SnackbarHelper
import app.style.TextValue
import com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeEditFragment
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.PoiSelectResultValue

internal suspend fun observeEventCoroutine(fragment: HomeOfficeEditFragment, value: PoiSelectResultValue) {
    val viewModel = fragment.viewModel
    // The cast assumes a PoiResult, so any other result subtype throws ClassCastException.
    val coord = (value as PoiSelectResultValue.PoiResult).poi.coord
    viewModel.mapPositionUseCase.second.handle(MapPosition(coord), null, null)
    SnackbarHelper.showFragmentSnackbar(fragment, TextValue.resourceText(2131952340), -1, null, fragment.binding.container)
}
