/*
 * Retrofit suspend calls that read the rail information push settings, update them, and update the
 * push token; both update calls return Response<Unit>, so only the status and headers carry
 * information.
 */
package app.diagram.remote;

import retrofit2.Response;

import kotlin.Unit;

import retrofit2.http.POST;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

import com.lanretix.naviwalkplus.infra.response.diagram.MinoToNotificationSettingResponse;

public abstract interface OperationInfoPushApi
{
  @POST("json/railinformation/push/get")
  public abstract Object getPushSetting(Continuation<? super Response<MinoToNotificationSettingResponse>> paramContinuation2);

  /**
   * The booleans and the int are written into the query string as text, so a timeRange of 30 is
   * sent as 30; stations goes as one String.
   */
  @POST("json/railinformation/push/update")
  public abstract Object updatePushSetting(@Query("weekdaysOnly") boolean paramBoolean1, @Query("timeRange") int paramInt, @Query("enabled") boolean paramBoolean2, @Query("stations") String paramString, Continuation<? super Response<Unit>> paramContinuation2);

  @POST("json/railinformation/push/token/update")
  public abstract Object updatePushToken(Continuation<? super Response<Unit>> paramContinuation2);
}
