/*
 * Records a tracking event, then asks the mileage use case to exchange step counts.
 */
package app.web

import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel

 suspend fun exchangeStepCountCoroutine(viewModel: WebViewViewModel) {
    viewModel.tracker.track()
    viewModel.naviMileageUseCaseProvider.getUseCase().exchangeStepCount()
}
