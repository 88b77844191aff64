package analytics2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import Jd.D_2;

import Qe.C;

import java.util.Map;

/** Client for unauthenticated event endpoint. */
public interface EventApi {

  /**
   * Sends params as request values and completes through continuation; the returned object may be
   * null.
   */
  @Se.f("json/unauthenticated/event")
  @Nullable
  Object postUnauthenticatedEvent(
      @Se.u_2 @NonNull Map<String, String> params,
      @NonNull Nd.d<? super C<D_2>> continuation);
}
