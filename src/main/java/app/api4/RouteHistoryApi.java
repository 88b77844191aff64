package app.api4;

import Qe.C;

import Se.f;

import com.lanretix.naviwalkplus.v8Zensanor.infra.response.V8ZensanorRouteHistoryResponse;

public interface RouteHistoryApi {

    /**
     * Both history calls share one response type; only the path differs.
     */
    @f("json/route/totalnavi/history/selectlog")
    public Object getTotalNaviHistory(Nd.d<? super C<V8ZensanorRouteHistoryResponse>> continuation);

    @f("json/route/transfer/history/selectlog")
    public Object getTransferHistory(Nd.d<? super C<V8ZensanorRouteHistoryResponse>> continuation);
}
