/*
 * Records the selected NavTab by passing it unchanged to the repository's saveHistory method.
 */
package app.usecase.web

import app.navigation.NavTab

class RequestHeaderBottomTabObserver(private val requestHeaderUseCase: RequestHeaderUseCase) {

    suspend operator fun invoke(tabType: NavTab) {
        requestHeaderUseCase.requestHeaderRepository.saveHistory(tabType)
    }
}
