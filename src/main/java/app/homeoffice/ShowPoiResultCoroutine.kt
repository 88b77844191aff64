/*
 * Emits the given POI result parameter on the view model's _events stream, suspending for as long
 * as that emit requires.
 */
package app.homeoffice

import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter

internal suspend fun showPoiResultCoroutine(viewModel: MyPoiEventsViewModel, parameter: PoiResultParameter) {
    viewModel._events.emit(parameter)
}
