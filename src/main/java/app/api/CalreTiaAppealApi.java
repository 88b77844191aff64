/*
 * Retrofit call that POSTs to json/initial/navitopappeal and resumes the calling coroutine with
 * the wrapped CalreTiaAppealResponse.
 */
package app.api;

import kotlin.coroutines.Continuation;
import retrofit2.Response;
import retrofit2.http.POST;

import com.lanretix.naviwalkplus.infra.response.elmelix.CalreTiaAppealResponse;

public interface CalreTiaAppealApi {
    @POST("json/initial/navitopappeal")
    Object fetchCalreTiaAppeal(Continuation<? super Response<CalreTiaAppealResponse>> continuation);
}
