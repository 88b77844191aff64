/*
 * Retrofit interface with two parameterless GET calls that fetch route history logs, one for total
 * navigation and one for transfers. Both are Kotlin suspend functions yielding a Retrofit
 * Response.
 */
package app.api4;

import retrofit2.Response;

import retrofit2.http.GET;

import com.lanretix.naviwalkplus.v8Zensanor.infra.response.V8ZensanorRouteHistoryResponse;

public interface RouteHistoryApi {

    @GET("json/route/totalnavi/history/selectlog")
    public Object getTotalNaviHistory(kotlin.coroutines.Continuation<? super Response<V8ZensanorRouteHistoryResponse>> continuation);

    @GET("json/route/transfer/history/selectlog")
    public Object getTransferHistory(kotlin.coroutines.Continuation<? super Response<V8ZensanorRouteHistoryResponse>> continuation);
}
