/*
 * Retrofit suspend calls that send a typed word for autocomplete, each to its own path and each
 * parsed into a different result: a combined response, station POIs, lines, or address POIs.
 */
package app.datasource.poi;

import retrofit2.Response;

import com.lanretix.naviwalkplus.domainmodel.diagram.Line;
import com.lanretix.naviwalkplus.domainmodel.poi.Poi;
import com.lanretix.naviwalkplus.infra.Items;
import com.lanretix.naviwalkplus.infra.response.autocomplete.AutoCompleteResponse;

public interface AutoCompleteApi {
    @retrofit2.http.GET("json/freeword/autocomplete/join")
    Object autoCompleteJoin(
            @retrofit2.http.Query("word") String word,
            kotlin.coroutines.Continuation<? super Response<AutoCompleteResponse>> continuation
    );

    /**
     * excludeBusStop is a primitive boolean, so it is always sent as true or false alongside the
     * word.
     */
    @retrofit2.http.GET("json/freeword/autocompletestation")
    Object autoCompleteStations(
            @retrofit2.http.Query("word") String word,
            @retrofit2.http.Query("excludeBusStop") boolean excludeBusStop,
            kotlin.coroutines.Continuation<? super Response<Items<Poi>>> continuation
    );

    @retrofit2.http.GET("json/freeword/autocompletelink")
    Object autoCompleteLines(
            @retrofit2.http.Query("word") String word,
            kotlin.coroutines.Continuation<? super Response<Items<Line>>> continuation
    );

    /**
     * Results are parsed as Poi.Other items rather than the general Poi type used for stations.
     */
    @retrofit2.http.GET("json/freeword/autocomplete/address")
    Object autoCompleteAddresses(
            @retrofit2.http.Query("word") String word,
            kotlin.coroutines.Continuation<? super Response<Items<Poi.Other>>> continuation
    );
}
