/*
 * Applies one ApiResult of CommuterPassRegisterStatus to the UI state of GoHomeSettingViewModel,
 * acting as a suspend function of two arguments. invoke passes the result and continuation to
 * create, which builds a new instance holding the result in value, and then runs invokeSuspend on
 * that instance. invokeSuspend finishes without suspending and returns Unit, so each call
 * completes in one step.
 */
package app.gohome;

import app.activity.ApiResult;
import app.route.defaults.CommuterPassRegisterStatus;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * 結果が成功のとき、通勤定期の登録状態を UI モデルへ反映する。
 */
@DebugMetadata(
        f = "GoHomeSettingViewModel.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.lanretix.naviwalkplus.mypage.setting.gohome.GoHomeSettingViewModel$observeResults$2"
)
public final class GoHomeObserveResultsJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object value;
    public final GoHomeSettingViewModel viewModel;

    public GoHomeObserveResultsJob(GoHomeSettingViewModel viewModel, Continuation<? super GoHomeObserveResultsJob> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        // A fresh instance per call keeps each result in its own value field, so repeated
        // invocations do not overwrite one another's input.
        GoHomeObserveResultsJob job = new GoHomeObserveResultsJob(viewModel, (Continuation<? super GoHomeObserveResultsJob>) completion);
        job.value = value;
        return (Continuation<Unit>) (Continuation) job;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((GoHomeObserveResultsJob) (Object) create((ApiResult<? extends CommuterPassRegisterStatus>) p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows if this step was resumed with a failed Result; otherwise the argument carries
        // no data, which comes from value instead.
        ResultKt.throwOnFailure(result);
        ApiResult<? extends CommuterPassRegisterStatus> apiResult = (ApiResult<? extends CommuterPassRegisterStatus>) value;
        // Any other ApiResult, such as ErrorResult, returns without touching the UI model.
        if (apiResult instanceof ApiResult.SuccessResult) {
            GoHomeSettingViewModel viewModel = this.viewModel;
            GoHomeSettingUiModel current = viewModel.getUiModelState().getValue();
            // Only the commuter-pass status is replaced; homeOfficeConfirmResponse and
            // shouldUseBus are copied over from the current model.
            GoHomeSettingUiModel uiModel = current.copy(
                    current.getHomeOfficeConfirmResponse(),
                    ((ApiResult.SuccessResult<CommuterPassRegisterStatus>) apiResult).getData(),
                    current.getShouldUseBus()
            );

            // Publishing through uiModelState lets collectors see the new model.
            viewModel.getUiModelState().setValue(uiModel);
        }
        return Unit.INSTANCE;
    }
}
