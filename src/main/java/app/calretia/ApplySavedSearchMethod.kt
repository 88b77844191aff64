/*
 * Launches a coroutine in the view model's scope that copies the stored route search method into
 * routeSearchMethodLiveData.
 */
package app.calretia

import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel
import kotlinx.coroutines.launch

internal fun CalreTiaViewModel.applySavedRouteSearchMethodOrDefault() {
    viewModelScope.launch {
        routeSearchMethodLiveData.value =
            uiStateUseCase.getRouteSearchMethod()
    }
}
