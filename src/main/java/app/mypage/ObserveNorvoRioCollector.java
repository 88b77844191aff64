package app.mypage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.activity.ApiResult;

import Jd.D_2;

import java.util.Collection;

import ke.g0_2;

/** Collector for observeNorvoRio flow. */
@Pd.e(c = "com.lanretix.naviwalkplus.mypage.setting.MyPageSettingViewModel$observeNorvoRio$1", f = "MyPageSettingViewModel.kt", l = {}, m = "invokeSuspend")
public final class ObserveNorvoRioCollector extends Pd.i implements Wd.p_2 {
  public Object value;
  public final MyPageSettingViewModel viewModel;

  public ObserveNorvoRioCollector(MyPageSettingViewModel viewModel, Nd.d<? super ObserveNorvoRioCollector> completion) {
    super(2, (Nd.d) completion);
    this.viewModel = viewModel;
  }

  @NonNull
  @Override
  public final Nd.d<D_2> create(@Nullable Object value, @NonNull Nd.d<?> completion) {
    // Each emission gets a fresh collector holding that emission's value.
    ObserveNorvoRioCollector collector = new ObserveNorvoRioCollector(viewModel, (Nd.d) completion);
    collector.value = value;
    return (Nd.d<D_2>) (Nd.d) collector;
  }

  @Nullable
  @Override
  public final Object invoke(@Nullable Object value, @Nullable Object completion) {
    return ((ObserveNorvoRioCollector) (Object) create((ApiResult) value, (Nd.d) completion)).invokeSuspend(D_2.a);
  }

  @Nullable
  @Override
  public final Object invokeSuspend(Object result) {
    Od.a_2 suspended = Od.a_2.COROUTINE_SUSPENDED;
    Jd.o_2.b(result);
    // A success with a non-empty collection gives true, an empty one false, and an error null;
    // data must be a Collection or the cast throws.
    ApiResult apiResult = (ApiResult) value;
    Boolean hasItems;
    if (apiResult instanceof ApiResult.SuccessResult) {
      hasItems = !((Collection) ((ApiResult.SuccessResult) apiResult).data).isEmpty();
    } else if (apiResult instanceof ApiResult.ErrorResult) {
      hasItems = null;
    } else {
      // Any other ApiResult subtype is rejected by throwing.
      throw new Jd.k();
    }
    MyPageSettingViewModel vm = viewModel;
    g0_2 flow = vm.uiState;
    Object expected;
    Boolean previousMyStation;
    // Loops until flow.f returns true for the value read at loop start; each retry re-reads the
    // state.
    do {
      expected = flow.getValue();
      MyPageSettingUiModel currentModel = (MyPageSettingUiModel) expected;
      MyPageSettingUiModel latest = (MyPageSettingUiModel) vm.uiState.getValue();
      // myStationRegistered comes from the latest state, so that flag is carried over unchanged.
      previousMyStation = latest.myStationRegistered;
      latest.getClass();
    } while (!flow.f(expected, new MyPageSettingUiModel(hasItems, previousMyStation)));
    return D_2.a;
  }
}
