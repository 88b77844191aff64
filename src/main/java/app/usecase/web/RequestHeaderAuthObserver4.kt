/*
 * Stores a PaymentType by passing it unchanged to the repository's saveSetting, reached through
 * the injected use case's repository property.
 */
package app.usecase.web

import com.lanretix.naviwalkplus.domainmodel.net.PaymentType

class RequestHeaderAuthObserver4(private val requestHeaderUseCase: RequestHeaderUseCase) {
    suspend operator fun invoke(authRequest: PaymentType) {
        requestHeaderUseCase.requestHeaderRepository.saveSetting(authRequest)
    }
}
