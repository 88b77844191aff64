/*
 * A single Retrofit suspend call that sends a node, train, date, bus-location flag and get-off
 * node as query parameters and returns a SydeLiaResult inside a Response.
 */
package app.diagram.remote;

import retrofit2.Response;

import retrofit2.http.POST;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

import com.lanretix.naviwalkplus.domainmodel.diagram.sydelia.SydeLiaResult;

public abstract interface SydeLiaApi
{
  @POST("json/timetable/raillist/sydelia")
  public abstract Object getStopStations(@Query("nodeId") String paramString1, @Query("trainId") String paramString2, @Query("date") String paramString3, @Query("addBusLocation") boolean paramBoolean, @Query("getOffNodeId") String paramString4, Continuation<? super Response<SydeLiaResult>> paramContinuation2);
}
