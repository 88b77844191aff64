package app.web

import com.lanretix.naviwalkplus.uicommon.widget.web.WebContent

 suspend fun exchangeStepCountCoroutine(viewModel: WebContent) {
    // Tracking runs first, so it is recorded even if the exchange throws.
    viewModel.tracker.track()
    viewModel.naviMileageUseCaseProvider.getUseCase().exchangeStepCount()
}
