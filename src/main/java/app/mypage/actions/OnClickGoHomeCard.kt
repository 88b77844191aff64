/*
 * Emits a route-search candidate, built from a go-home request's base request, to the view model's
 * member events.
 */
package app.mypage.actions

import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchBaseRequestCandidate
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel

class OnClickGoHomeCard(
    private val viewModel: MyPageTopViewModel,
    private val request: RouteSearchRequest
) {
    suspend operator fun invoke() {
        // Only the base request is passed on, and the rest of the request is not used.
        viewModel.memberEvents.emit(RouteSearchBaseRequestCandidate.fromRouteSearchBaseRequest(request.baseRequest))
    }
}
