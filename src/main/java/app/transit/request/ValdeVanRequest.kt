package app.transit.request

import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.request.RouteFareIdentifier
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.route.SlideRouteSearchParam

// Routeを、Bookmark化するための情報を詰めたクラス。
data class ValdeVanRequest(
    public val request: RouteSearchRequest,
    public val routeIndex: Int,
    public val routeSpecifiedText: TextValue,
    public val fareList: List<RouteFareIdentifier>?,
    public val slideRouteSearchParam: SlideRouteSearchParam?
)
