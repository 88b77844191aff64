package app.api;

import continuation.Continuation2;
import response.ApiResponse;
import request.PostRequest;

import com.lanretix.naviwalkplus.infra.response.elmelix.CalreTiaAppealResponse;

public interface CalreTiaAppealApi {
    /**
     * Posts to the navi top appeal endpoint; the response arrives through the continuation.
     */
    @PostRequest("json/initial/navitopappeal")
    Object fetchCalreTiaAppeal(Continuation2<? super ApiResponse<CalreTiaAppealResponse>> continuation);
}
