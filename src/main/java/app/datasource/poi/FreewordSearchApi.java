package app.datasource.poi;

import Qe.C;

import com.lanretix.naviwalkplus.domainmodel.poi.Poi;
import com.lanretix.naviwalkplus.infra.Items;

public interface FreewordSearchApi {
    /**
     * lat and lon are boxed Doubles, so null can be passed, unlike the primitive doubles used
     * elsewhere.
     */
    @Se.f("json/freeword/search")
    Object searchPois(
            @Se.t_2("category") String category,
            @Se.t_2("lat") Double lat,
            @Se.t_2("lon") Double lon,
            Nd.d<? super C<Items<Poi>>> continuation
    );
}
