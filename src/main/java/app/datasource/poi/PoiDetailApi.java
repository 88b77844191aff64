/*
 * One Retrofit suspend call that fetches a spot's details by code and nodeId; a null value for
 * either is left out of the query.
 */
package app.datasource.poi;

import retrofit2.Response;

import com.lanretix.naviwalkplus.infra.response.PoiDetailResponse;

public interface PoiDetailApi {
    @retrofit2.http.GET("json/spot/spotinformation")
    Object getPoiDetail(
            @retrofit2.http.Query("code") String code,
            @retrofit2.http.Query("nodeId") String nodeId,
            kotlin.coroutines.Continuation<? super Response<PoiDetailResponse>> continuation
    );
}
