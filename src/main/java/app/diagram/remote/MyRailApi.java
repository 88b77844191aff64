/*
 * Retrofit calls to the myrail delete, get and register endpoints under json/userdata. Each method
 * takes a Continuation, so it is called as a Kotlin suspend function, and it returns a Response
 * that the caller checks for an HTTP error status instead of catching an exception.
 */
package app.diagram.remote;

import retrofit2.Response;

import retrofit2.http.POST;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation;
import com.lanretix.naviwalkplus.infra.Items;
import com.lanretix.naviwalkplus.infra.response.CommonBooleanResponse;
import com.lanretix.naviwalkplus.infra.response.mystation.MyStationRegisterResponse;

public abstract interface MyRailApi
{
  @POST("json/userdata/myrail/delete")
  public abstract Object deleteMyRail(@Query("myStations") String paramString, Continuation<? super Response<CommonBooleanResponse>> paramContinuation2);

  /**
   * The single add value travels in the query string of the POST; Retrofit leaves the parameter
   * out when the value is null.
   */
  @POST("json/userdata/myrail/get")
  public abstract Object getMyRails(@Query("add") String paramString, Continuation<? super Response<Items<MyStation>>> paramContinuation2);

  /**
   * All four node and rail values are sent as query parameters, not as a request body.
   */
  @POST("json/userdata/myrail/register")
  public abstract Object registerMyRail(@Query("nodeId") String paramString1, @Query("nodeName") String paramString2, @Query("railId") String paramString3, @Query("railName") String paramString4, Continuation<? super Response<MyStationRegisterResponse>> paramContinuation2);
}
