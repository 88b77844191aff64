/*
 * A single suspend call that produces a CommuterPassList wrapped in an ApiResult.
 */
package app.route.data;

import app.activity.ApiResult;
import com.lanretix.naviwalkplus.domainmodel.route.CommuterPassList;
import kotlin.coroutines.Continuation;

public interface RouteRequestHandler {
    Object handle(Continuation<? super ApiResult<CommuterPassList>> continuation);
}
