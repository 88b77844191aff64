/*
 * Sets the view model's route search method to TOTALNAVI, then launches a coroutine that reads it
 * back into the LiveData.
 */
package app.calretia

import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod
import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel
import kotlinx.coroutines.launch

public class ClearContentAction2(
  private val viewModel: CalreTiaViewModel,
) {

  public suspend operator fun invoke() {
    viewModel.uiStateUseCase.setRouteSearchMethod(RouteSearchMethod.TOTALNAVI)
    // The LiveData write is queued on viewModelScope, so invoke can return before it happens.
    viewModel.viewModelScope.launch {
      viewModel.routeSearchMethodLiveData.value = viewModel.uiStateUseCase.getRouteSearchMethod()
    }
  }

}
