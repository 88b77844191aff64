package app.calretia

import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel

public class InitializeAction(
  private val viewModel: CalreTiaViewModel,
) {

  public suspend operator fun invoke() {
    // Loads route history ordered by time, reading the recent source on every invoke.
    viewModel.routeHistoryUseCase.getRecentSource().loadOrderByTime()
  }

}
