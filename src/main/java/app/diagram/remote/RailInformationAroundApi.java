package app.diagram.remote;

import api.ApiResponse;

import network.PostRequest;
import network.Query;

import kotlin.coroutines.Continuation;

import com.lanretix.naviwalkplus.infra.NullableItems;
import com.lanretix.naviwalkplus.infra.response.diagram.LineOperationResponse;

public abstract interface RailInformationAroundApi
{
  /**
   * lat and lon are sent as query values of a POST. The result arrives through the continuation
   * argument.
   */
  @PostRequest("json/railinformation/aroundsearch")
  public abstract Object getAroundLines(@Query("lat") double paramDouble1, @Query("lon") double paramDouble2, Continuation<? super ApiResponse<NullableItems<LineOperationResponse>>> paramContinuation2);
}
