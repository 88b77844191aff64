/*
 * A single Retrofit suspend call that posts a latitude and longitude as query parameters to
 * aroundsearch and returns the line operation entries wrapped in NullableItems inside a Response.
 */
package app.diagram.remote;

import retrofit2.Response;

import retrofit2.http.POST;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

import com.lanretix.naviwalkplus.infra.NullableItems;
import com.lanretix.naviwalkplus.infra.response.diagram.LineOperationResponse;

public abstract interface RailInformationAroundApi
{
  @POST("json/railinformation/aroundsearch")
  public abstract Object getAroundLines(@Query("lat") double paramDouble1, @Query("lon") double paramDouble2, Continuation<? super Response<NullableItems<LineOperationResponse>>> paramContinuation2);
}
