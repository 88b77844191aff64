/*
 * Keeps the state of a suspended MyPageSettingViewModel call between resumptions: the owning view
 * model, the result delivered on resume, a label, and slots for a view model and a flag.
 */
package app.mypage;

import androidx.annotation.Nullable;

/** Continuation for MyPageSettingViewModel.fetchMyStation. */
@kotlin.coroutines.jvm.internal.DebugMetadata(
        c = "com.lanretix.naviwalkplus.mypage.setting.MyPageSettingViewModel",
        f = "MyPageSettingViewModel.kt",
        l = {105, 106, 109},
        m = "fetchMyStation")
public final class FetchMyStationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object result;
  public int label;
  public final MyPageSettingViewModel this$0;
  public MyPageSettingViewModel myPageSettingViewModel;
  public boolean z$0;

  public FetchMyStationContinuation(MyPageSettingViewModel viewModel, kotlin.coroutines.Continuation<? super FetchMyStationContinuation> continuation) {
    super((kotlin.coroutines.Continuation) continuation);
    this.this$0 = viewModel;
  }

  @Override
  @Nullable
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label |= Integer.MIN_VALUE;
    // Resumption passes this object to refreshMemberState, after storing the result and setting
    // the sign bit of label, so it can read both back.
    return this.this$0.refreshMemberState(this);
  }
}
