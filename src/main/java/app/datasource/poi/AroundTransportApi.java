/*
 * Retrofit suspend calls that fetch bus stops and stations near a point; both take the same four
 * query values and differ only in path and response type.
 */
package app.datasource.poi;

import retrofit2.Response;

import com.lanretix.naviwalkplus.infra.response.AroundBusStopResponse;
import com.lanretix.naviwalkplus.infra.response.AroundStationResponse;

public interface AroundTransportApi {
    /**
     * All four values are primitives, so lat, lon, radius and limit go out on every request; a
     * limit of 0 is sent as 0, not left out.
     */
    @retrofit2.http.GET("json/spot/transport/nodelist/bus")
    Object getAroundBusStops(
            @retrofit2.http.Query("lat") double lat,
            @retrofit2.http.Query("lon") double lon,
            @retrofit2.http.Query("radius") int radius,
            @retrofit2.http.Query("limit") int limit,
            kotlin.coroutines.Continuation<? super Response<AroundBusStopResponse>> continuation
    );

    @retrofit2.http.GET("json/spot/transport/nodelist/station")
    Object getAroundStations(
            @retrofit2.http.Query("lat") double lat,
            @retrofit2.http.Query("lon") double lon,
            @retrofit2.http.Query("radius") int radius,
            @retrofit2.http.Query("limit") int limit,
            kotlin.coroutines.Continuation<? super Response<AroundStationResponse>> continuation
    );
}
