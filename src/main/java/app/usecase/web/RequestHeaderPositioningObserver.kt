/*
 * Takes only the location from each positioning result and passes it to the repository's
 * saveBatch.
 */
package app.usecase.web

import app.map3.PositioningResult

class RequestHeaderPositioningObserver(private val requestHeaderUseCase: RequestHeaderUseCase) {
    suspend operator fun invoke(it: PositioningResult) {
        requestHeaderUseCase.requestHeaderRepository.saveBatch(it.location)
    }
}
