/*
 * A single Retrofit suspend call that posts one railCode query parameter to the rail information
 * search endpoint and returns line operation entries wrapped in NullableItems inside a Response.
 */
package app.diagram.remote;

import retrofit2.Response;

import retrofit2.http.POST;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

import com.lanretix.naviwalkplus.infra.NullableItems;
import com.lanretix.naviwalkplus.infra.response.diagram.LineOperationResponse;

public abstract interface RailLineApi
{
  @POST("json/railinformation/search")
  public abstract Object getRailLines(@Query("railCode") String paramString, Continuation<? super Response<NullableItems<LineOperationResponse>>> paramContinuation2);
}
