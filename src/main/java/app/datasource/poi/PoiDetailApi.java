package app.datasource.poi;

import Qe.C;

import com.lanretix.naviwalkplus.infra.response.PoiDetailResponse;

public interface PoiDetailApi {
    /**
     * A spot is identified by code and nodeId together.
     */
    @Se.f("json/spot/spotinformation")
    Object getPoiDetail(
            @Se.t_2("code") String code,
            @Se.t_2("nodeId") String nodeId,
            Nd.d<? super C<PoiDetailResponse>> continuation
    );
}
