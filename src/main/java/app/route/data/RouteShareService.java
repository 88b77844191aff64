package app.route.data;

import com.lanretix.naviwalkplus.domainmodel.request.RouteShareRequestBody;

/**
 * Suspending share call; the outcome is delivered through the given continuation.
 */
public interface RouteShareService {
    Object share(RouteShareRequestBody routeShareRequestBody, RouteShareContinuation continuation);
}
