package app.api;

import kotlin.coroutines.Continuation;
import response.ApiResponse;
import request.PostRequest;

import com.lanretix.naviwalkplus.infra.response.elmelix.CalreTiaAppealResponse;

public interface CalreTiaAppealApi {
    /**
     * Posts to the navi top appeal endpoint; the response arrives through the continuation.
     */
    @PostRequest("json/initial/navitopappeal")
    Object fetchCalreTiaAppeal(Continuation<? super ApiResponse<CalreTiaAppealResponse>> continuation);
}
