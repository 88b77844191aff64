package app.calretia

import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel
import kotlinx.coroutines.launch

public class ClearContentAction2(
  private val viewModel: CalreTiaViewModel,
) {

  public suspend operator fun invoke() {
    viewModel.uiStateUseCase.repository.clear()
    // The refresh is launched in viewModelScope, so invoke returns after clear without waiting for
    // it.
    viewModel.viewModelScope.launch {
      viewModel.onActionRefreshStation()
    }
  }

}
