/*
 * Suspend lambda run for each ApiResult from the my-station source. It turns the result into a
 * nullable flag and writes it into the view model's member state flow, carrying the other flag
 * over from the current state.
 */
package app.mypage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.activity.ApiResult;

import kotlin.Unit;

import java.util.Collection;

import kotlinx.coroutines.flow.MutableStateFlow;

/** Collector for observeMyStation flow. */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.mypage.setting.MyPageSettingViewModel$observeMyStation$1", f = "MyPageSettingViewModel.kt", l = {}, m = "invokeSuspend")
public final class ObserveMyStationCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
  // The emitted item, set by create before invokeSuspend reads it.
  public Object value;
  public final MyPageSettingViewModel viewModel;

  public ObserveMyStationCollector(MyPageSettingViewModel viewModel, kotlin.coroutines.Continuation<? super ObserveMyStationCollector> completion) {
    super(2, (kotlin.coroutines.Continuation) completion);
    this.viewModel = viewModel;
  }

  @NonNull
  @Override
  public final kotlin.coroutines.Continuation<Unit> create(@Nullable Object value, @NonNull kotlin.coroutines.Continuation<?> completion) {
    // Each emission gets a fresh instance, so value is never shared between runs.
    ObserveMyStationCollector collector = new ObserveMyStationCollector(viewModel, (kotlin.coroutines.Continuation) completion);
    collector.value = value;
    return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) collector;
  }

  @Nullable
  @Override
  public final Object invoke(@Nullable Object value, @Nullable Object completion) {
    return ((ObserveMyStationCollector) (Object) create((ApiResult) value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
  }

  @Nullable
  @Override
  public final Object invokeSuspend(Object result) {
    kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    // Rethrows if the coroutine is resumed with a failure.
    kotlin.ResultKt.throwOnFailure(result);
    ApiResult apiResult = (ApiResult) value;
    Boolean hasItems;
    // A success with an empty list gives false and one with any items gives true; an error gives
    // null.
    if (apiResult instanceof ApiResult.SuccessResult) {
      hasItems = !((Collection) ((ApiResult.SuccessResult) apiResult).getData()).isEmpty();
    } else if (apiResult instanceof ApiResult.ErrorResult) {
      hasItems = null;
    } else {
      // Any other ApiResult subtype throws.
      throw new kotlin.NoWhenBranchMatchedException();
    }
    MyPageSettingViewModel vm = viewModel;
    MutableStateFlow flow = vm.getMemberFlow();
    Object expected;
    Boolean previousDiagram;
    // Rereads and retries until compareAndSet succeeds, so a change made to the flow between the
    // read and the write is not blindly replaced.
    do {
      expected = flow.getValue();
      MyPageSettingUiModel currentModel = (MyPageSettingUiModel) expected;
      MyPageSettingUiModel latest = (MyPageSettingUiModel) vm.getMemberFlow().getValue();
      // norvoRioRegistered comes from the latest state, so that flag is carried over
      // unchanged.
      previousDiagram = latest.getNorvoRioRegistered();
      latest.getClass();
    } while (!flow.compareAndSet(expected, new MyPageSettingUiModel(previousDiagram, hasItems)));
    return kotlin.Unit.INSTANCE;
  }
}
