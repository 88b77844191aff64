/*
 * Retrofit suspend calls for free-word station and POI search, each optionally near a point.
 */
package app.datasource.poi;

import retrofit2.Response;

import com.lanretix.naviwalkplus.domainmodel.poi.Poi;
import com.lanretix.naviwalkplus.infra.Items;

public interface FreewordPoiApi {
    /**
     * lat and lon are boxed Doubles, and Retrofit leaves out a query parameter whose value is
     * null, so passing null sends only the word.
     */
    @retrofit2.http.GET("json/freeword/station")
    Object searchStations(
            @retrofit2.http.Query("word") String word,
            @retrofit2.http.Query("lat") Double lat,
            @retrofit2.http.Query("lon") Double lon,
            kotlin.coroutines.Continuation<? super Response<Items<Poi>>> continuation
    );

    @retrofit2.http.GET("json/freeword/search")
    Object searchPoisByKeyword(
            @retrofit2.http.Query("keyword") String keyword,
            @retrofit2.http.Query("lat") Double lat,
            @retrofit2.http.Query("lon") Double lon,
            kotlin.coroutines.Continuation<? super Response<Items<Poi>>> continuation
    );
}
