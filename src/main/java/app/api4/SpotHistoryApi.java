package app.api4;

import Qe.C;

import Se.f;

import com.lanretix.naviwalkplus.domainmodel.poi.Poi;
import com.lanretix.naviwalkplus.infra.NullableItems;

public interface SpotHistoryApi {

    /**
     * Coroutine-style call: the result is delivered through the continuation.
     */
    @f("json/userdata/spothistory/get")
    public Object getSpotHistory(Nd.d<? super C<NullableItems<Poi>>> continuation);
}
