package app.calretia

import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel

public class FetchElmeLixAction(
  private val viewModel: CalreTiaViewModel,
) {

  /**
   * Only clears stored appeal frames; no fetch happens here.
   */
  public suspend operator fun invoke() {
    viewModel.elmeLixUseCase.repository.clearAppealFrames()
  }

}
