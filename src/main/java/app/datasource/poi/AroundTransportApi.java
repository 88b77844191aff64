package app.datasource.poi;

import Qe.C;

import com.lanretix.naviwalkplus.infra.response.AroundBusStopResponse;
import com.lanretix.naviwalkplus.infra.response.AroundStationResponse;

public interface AroundTransportApi {
    /**
     * Bus stops and stations share the same lat, lon, radius and limit keys but use separate
     * paths. radius and limit are ints, so fractional values cannot be sent.
     */
    @Se.f("json/spot/transport/nodelist/bus")
    Object getAroundBusStops(
            @Se.t_2("lat") double lat,
            @Se.t_2("lon") double lon,
            @Se.t_2("radius") int radius,
            @Se.t_2("limit") int limit,
            Nd.d<? super C<AroundBusStopResponse>> continuation
    );

    @Se.f("json/spot/transport/nodelist/station")
    Object getAroundStations(
            @Se.t_2("lat") double lat,
            @Se.t_2("lon") double lon,
            @Se.t_2("radius") int radius,
            @Se.t_2("limit") int limit,
            Nd.d<? super C<AroundStationResponse>> continuation
    );
}
