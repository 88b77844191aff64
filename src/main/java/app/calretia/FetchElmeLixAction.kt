/*
 * Clears the stored appeal frames through the writer of the view model's elmeLix use case.
 */
package app.calretia

import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel

public class FetchElmeLixAction(
  private val viewModel: CalreTiaViewModel,
) {

  /**
   * Fetches the appeal frames anew.
   */
  public suspend operator fun invoke() {
    viewModel.elmeLixUseCase.writer().clearAppealFrames()
  }

}
