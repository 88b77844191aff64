/*
 * Declares a suspending Retrofit GET to the unauthenticated event endpoint, sending each map entry
 * as a query parameter and returning a bodiless response.
 */
package analytics2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;

import retrofit2.Response;

import java.util.Map;

/** Client for unauthenticated event endpoint. */
public interface EventApi {

  @retrofit2.http.GET("json/unauthenticated/event")
  @Nullable
  Object postUnauthenticatedEvent(
      @retrofit2.http.QueryMap @NonNull Map<String, String> params,
      @NonNull kotlin.coroutines.Continuation<? super Response<Unit>> continuation);
}
