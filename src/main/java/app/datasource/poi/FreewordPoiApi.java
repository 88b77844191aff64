package app.datasource.poi;

import Qe.C;

import com.lanretix.naviwalkplus.domainmodel.poi.Poi;
import com.lanretix.naviwalkplus.infra.Items;

public interface FreewordPoiApi {
    @Se.f("json/freeword/station")
    Object searchStations(
            @Se.t_2("word") String word,
            @Se.t_2("lat") Double lat,
            @Se.t_2("lon") Double lon,
            Nd.d<? super C<Items<Poi>>> continuation
    );

    /**
     * Same path as FreewordSearchApi.searchPois, but the text is sent under keyword instead of
     * category. Boxed lat and lon allow null.
     */
    @Se.f("json/freeword/search")
    Object searchPoisByKeyword(
            @Se.t_2("keyword") String keyword,
            @Se.t_2("lat") Double lat,
            @Se.t_2("lon") Double lon,
            Nd.d<? super C<Items<Poi>>> continuation
    );
}
