/*
 * Runs route searches as suspend calls, from either a RouteSearchRequest or a
 * SlideRouteSearchRequest; both yield a RouteResultList inside an ApiResult.
 */
package app.route.data;

import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest;
import com.lanretix.naviwalkplus.domainmodel.request.SlideRouteSearchRequest;
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResultList;

import app.activity.ApiResult;
import kotlin.coroutines.Continuation;

public interface RouteSearchService {
    Object search(RouteSearchRequest routeSearchRequest, Continuation<? super ApiResult<RouteResultList>> continuation);

    Object searchSlide(SlideRouteSearchRequest slideRouteSearchRequest, Continuation<? super ApiResult<RouteResultList>> continuation);
}
