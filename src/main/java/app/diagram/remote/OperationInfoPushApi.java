package app.diagram.remote;

import api.ApiResponse;

import kotlin.Unit;

import network.PostRequest;
import network.Query;

import kotlin.coroutines.Continuation;

import com.lanretix.naviwalkplus.infra.response.diagram.MinoToNotificationSettingResponse;

public abstract interface OperationInfoPushApi
{
  /**
   * This call takes no parameters besides the continuation.
   */
  @PostRequest("json/railinformation/push/get")
  public abstract Object getPushSetting(Continuation<? super ApiResponse<MinoToNotificationSettingResponse>> paramContinuation2);

  /**
   * timeRange is sent as an int and stations as one string. Both flags go as boolean query values.
   */
  @PostRequest("json/railinformation/push/update")
  public abstract Object updatePushSetting(@Query("weekdaysOnly") boolean paramBoolean1, @Query("timeRange") int paramInt, @Query("enabled") boolean paramBoolean2, @Query("stations") String paramString, Continuation<? super ApiResponse<Unit>> paramContinuation2);

  /**
   * No token is passed as an argument to this call.
   */
  @PostRequest("json/railinformation/push/token/update")
  public abstract Object updatePushToken(Continuation<? super ApiResponse<Unit>> paramContinuation2);
}
