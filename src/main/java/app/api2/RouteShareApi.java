package app.api2;

import kotlin.coroutines.Continuation;

import Qe.C;

import Se.a_2;
import Se.o_2;

import com.lanretix.naviwalkplus.domainmodel.request.RouteShareRequestBody;
import com.lanretix.naviwalkplus.domainmodel.route.RouteShare;

public interface RouteShareApi {
    /**
     * Sends the share request body and returns the resulting RouteShare through the continuation.
     */
    @o_2("json/route/routeshare")
    Object shareRoute(
            @a_2 RouteShareRequestBody body,
            Continuation<? super C<RouteShare>> continuation
    );
}
