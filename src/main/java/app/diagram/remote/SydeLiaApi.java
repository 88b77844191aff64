package app.diagram.remote;

import api.ApiResponse;

import network.PostRequest;
import network.Query;

import kotlin.coroutines.Continuation;

import com.lanretix.naviwalkplus.domainmodel.diagram.sydelia.SydeLiaResult;

public abstract interface SydeLiaApi
{
  /**
   * addBusLocation is a boolean query value. date and getOffNodeId are strings passed as given.
   */
  @PostRequest("json/timetable/raillist/sydelia")
  public abstract Object getStopStations(@Query("nodeId") String paramString1, @Query("trainId") String paramString2, @Query("date") String paramString3, @Query("addBusLocation") boolean paramBoolean, @Query("getOffNodeId") String paramString4, Continuation<? super ApiResponse<SydeLiaResult>> paramContinuation2);
}
