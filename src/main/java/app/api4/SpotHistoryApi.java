/*
 * Retrofit interface with one suspend GET call that returns the user's spot history as Poi items
 * wrapped in NullableItems.
 */
package app.api4;

import retrofit2.Response;

import retrofit2.http.GET;

import com.lanretix.naviwalkplus.domainmodel.poi.Poi;
import com.lanretix.naviwalkplus.infra.NullableItems;

public interface SpotHistoryApi {

    @GET("json/userdata/spothistory/get")
    public Object getSpotHistory(kotlin.coroutines.Continuation<? super Response<NullableItems<Poi>>> continuation);
}
