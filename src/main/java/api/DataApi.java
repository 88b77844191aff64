/*
 * Declares a Retrofit suspend call that POSTs to any given URL and returns a Response with a Unit
 * body.
 */
package api;

import retrofit2.Response;

import retrofit2.http.POST;
import retrofit2.http.Url;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface DataApi {
   @POST
   Object requestData(@Url String url, Continuation<? super Response<Unit>> continuation);
}
