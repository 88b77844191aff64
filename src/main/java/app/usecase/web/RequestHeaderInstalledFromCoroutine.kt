/*
 * Reads the installed-from value from the primary app data store and passes it to deleteRoute.
 */
package app.usecase.web

class RequestHeaderInstalledFromCoroutine(private val requestHeaderUseCase: RequestHeaderUseCase) {

    suspend operator fun invoke() {
        val requestHeaderRoute = requestHeaderUseCase.appDataRepository.primary().mainStore.loadInstalledFrom()
        // When no value is stored, the repository is not called.
        if (requestHeaderRoute != null) {
            requestHeaderUseCase.requestHeaderRepository.deleteRoute(requestHeaderRoute)
        }
    }
}
