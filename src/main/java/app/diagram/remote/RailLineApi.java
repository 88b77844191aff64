package app.diagram.remote;

import api.ApiResponse;

import network.PostRequest;
import network.Query;

import kotlin.coroutines.Continuation;

import com.lanretix.naviwalkplus.infra.NullableItems;
import com.lanretix.naviwalkplus.infra.response.diagram.LineOperationResponse;

public abstract interface RailLineApi
{
  /**
   * Looks up lines by railCode. It returns the same response type as the around search.
   */
  @PostRequest("json/railinformation/search")
  public abstract Object getRailLines(@Query("railCode") String paramString, Continuation<? super ApiResponse<NullableItems<LineOperationResponse>>> paramContinuation2);
}
