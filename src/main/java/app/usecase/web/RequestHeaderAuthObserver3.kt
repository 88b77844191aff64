/*
 * Forwards the spot string unchanged to the repository's loadSpot, suspending on that call.
 */
package app.usecase.web

class RequestHeaderAuthObserver3(private val requestHeaderUseCase: RequestHeaderUseCase) {
    suspend operator fun invoke(spot : String) {
        requestHeaderUseCase.requestHeaderRepository.loadSpot(spot)
    }
}
