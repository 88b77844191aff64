package app.datasource.poi;

import Qe.C;

import com.lanretix.naviwalkplus.domainmodel.diagram.Line;
import com.lanretix.naviwalkplus.domainmodel.poi.Poi;
import com.lanretix.naviwalkplus.infra.Items;
import com.lanretix.naviwalkplus.infra.response.autocomplete.AutoCompleteResponse;

public interface AutoCompleteApi {
    /**
     * autoCompleteJoin returns one combined AutoCompleteResponse. The other three return Items of
     * Poi, Line or Poi.Other.
     */
    @Se.f("json/freeword/autocomplete/join")
    Object autoCompleteJoin(
            @Se.t_2("word") String word,
            Nd.d<? super C<AutoCompleteResponse>> continuation
    );

    /**
     * This is the only autocomplete call that also takes excludeBusStop.
     */
    @Se.f("json/freeword/autocompletestation")
    Object autoCompleteStations(
            @Se.t_2("word") String word,
            @Se.t_2("excludeBusStop") boolean excludeBusStop,
            Nd.d<? super C<Items<Poi>>> continuation
    );

    @Se.f("json/freeword/autocompletelink")
    Object autoCompleteLines(
            @Se.t_2("word") String word,
            Nd.d<? super C<Items<Line>>> continuation
    );

    @Se.f("json/freeword/autocomplete/address")
    Object autoCompleteAddresses(
            @Se.t_2("word") String word,
            Nd.d<? super C<Items<Poi.Other>>> continuation
    );
}
