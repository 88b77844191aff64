/*
 * Declares one Retrofit POST endpoint that sends a route-share request as the body and returns a
 * RouteShare response as a suspend call.
 */
package app.api2;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.lanretix.naviwalkplus.domainmodel.request.RouteShareRequestBody;
import com.lanretix.naviwalkplus.domainmodel.route.RouteShare;

public interface RouteShareApi {
    @POST("json/route/routeshare")
    Object shareRoute(
            @Body RouteShareRequestBody body,
            Continuation<? super Response<RouteShare>> continuation
    );
}
