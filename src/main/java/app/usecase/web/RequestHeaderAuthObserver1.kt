/*
 * Hands the given string unchanged to the repository's removeSetting through the shared use case.
 */
package app.usecase.web

class RequestHeaderAuthObserver1(private val requestHeaderUseCase: RequestHeaderUseCase) {
    suspend operator fun invoke(authData : String) {
        requestHeaderUseCase.requestHeaderRepository.removeSetting(authData)
    }
}
