/*
 * Declares one Retrofit POST endpoint that fetches a commuter pass list. Kotlin callers use it as
 * a suspend function through the Continuation parameter.
 */
package app.api2;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.POST;

import com.lanretix.naviwalkplus.domainmodel.route.CommuterPassList;

public interface CommuterListApi {
    @POST("json/mycommuter/commuterlist")
    Object fetchCommuterPasses(Continuation<? super Response<CommuterPassList>> continuation);
}
