package app.route.data;

import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest;
import com.lanretix.naviwalkplus.domainmodel.request.SlideRouteSearchRequest;

/**
 * Both calls are Kotlin suspend functions; the continuation receives the result when the search
 * completes.
 */
public interface RouteSearchService {
    Object search(RouteSearchRequest routeSearchRequest, RouteSearchContinuation continuation);

    Object searchSlide(SlideRouteSearchRequest slideRouteSearchRequest, SlideRouteSearchContinuation continuation);
}
