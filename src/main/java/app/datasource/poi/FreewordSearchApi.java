/*
 * A single Retrofit suspend call that searches POIs by category and shares json/freeword/search
 * with FreewordPoiApi's keyword search; a null lat or lon is left out of the query.
 */
package app.datasource.poi;

import retrofit2.Response;

import com.lanretix.naviwalkplus.domainmodel.poi.Poi;
import com.lanretix.naviwalkplus.infra.Items;

public interface FreewordSearchApi {
    @retrofit2.http.GET("json/freeword/search")
    Object searchPois(
            @retrofit2.http.Query("category") String category,
            @retrofit2.http.Query("lat") Double lat,
            @retrofit2.http.Query("lon") Double lon,
            kotlin.coroutines.Continuation<? super Response<Items<Poi>>> continuation
    );
}
