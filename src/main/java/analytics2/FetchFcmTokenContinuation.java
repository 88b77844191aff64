/*
 * Holds the result and resume label of a suspended FcmTokenProvider.produce call; on resume,
 * invokeSuspend stores the incoming result and calls produce again with this same object.
 */
package analytics2;

import androidx.annotation.Nullable;

/** Continuation for FcmTokenProvider.produce (FirebaseLocalSource.fetchFcmToken). */
@kotlin.coroutines.jvm.internal.DebugMetadata(
        c = "com.lanretix.naviwalkplus.infra.datasource.api.analytics.FirebaseLocalSource",
        f = "FirebaseLocalSource.kt",
        l = {10},
        m = "fetchFcmToken")
public final class FetchFcmTokenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object result;
  public int label;
  public final FcmTokenProvider this$0;

  public FetchFcmTokenContinuation(FcmTokenProvider owner, kotlin.coroutines.Continuation<? super FetchFcmTokenContinuation> continuation) {
    super((kotlin.coroutines.Continuation) continuation);
    this.this$0 = owner;
  }

  @Override
  @Nullable
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    // Only the sign bit is added, so the other bits of label keep whatever produce stored there.
    this.label |= Integer.MIN_VALUE;
    // Re-enters produce with this object so it resumes from the stored result and label.
    return this.this$0.produce(this);
  }
}
