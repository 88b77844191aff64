/*
 * Saves a CourseType by handing it unchanged to the repository's saveRoute through the use case.
 */
package app.usecase.web

import com.lanretix.naviwalkplus.domainmodel.net.CourseType

class RequestHeaderAuthObserver7(private val requestHeaderUseCase: RequestHeaderUseCase) {
    suspend operator fun invoke(authState: CourseType) {
        requestHeaderUseCase.requestHeaderRepository.saveRoute(authState)
    }
}
