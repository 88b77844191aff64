/*
 * Sends a RouteShareRequestBody through a suspend call and yields the resulting RouteShare inside
 * an ApiResult.
 */
package app.route.data;

import com.lanretix.naviwalkplus.domainmodel.request.RouteShareRequestBody;
import com.lanretix.naviwalkplus.domainmodel.route.RouteShare;

import app.activity.ApiResult;
import kotlin.coroutines.Continuation;

public interface RouteShareService {
    Object share(RouteShareRequestBody routeShareRequestBody, Continuation<? super ApiResult<RouteShare>> continuation);
}
