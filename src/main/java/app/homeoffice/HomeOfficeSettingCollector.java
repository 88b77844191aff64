/*
 * Suspending lambda that handles one ApiResult for HomeOfficeSettingViewModel without ever
 * suspending. create makes a fresh copy bound to the same view model and stores the incoming value
 * in result; invoke calls create and then runs invokeSuspend. A success result must carry a Pair
 * of two HomeOfficeConfirmResponse values, which are published to the view model first then
 * second, after which showLoading is called. An error result opens a retry dialog whose action
 * calls fetchHomeOffice. Any other ApiResult type throws NoWhenBranchMatchedException.
 */
package app.homeoffice;

import app.activity.ApiResult;
import app.route.ui.ErrorDialogViewModel;
import com.lanretix.naviwalkplus.R;
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeSettingViewModel$1", f = "HomeOfficeSettingViewModel.kt", l = {}, m = "invokeSuspend")
public final class HomeOfficeSettingCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create to the ApiResult being handled and read once by invokeSuspend.
    public Object result;
    public final HomeOfficeSettingViewModel viewModel;

    public HomeOfficeSettingCollector(HomeOfficeSettingViewModel homeOfficeSettingViewModel, Continuation<? super HomeOfficeSettingCollector> continuation) {
        // Arity 2 matches Function2: the result value plus the continuation.
        super(2, (Continuation) continuation);
        this.viewModel = homeOfficeSettingViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        HomeOfficeSettingCollector homeOfficeSettingCollector = new HomeOfficeSettingCollector(this.viewModel, (Continuation) continuation);
        homeOfficeSettingCollector.result = obj;
        return (Continuation<Unit>) (Continuation) homeOfficeSettingCollector;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each call gets its own instance through create, so handling one result never reuses
        // another's stored value.
        return ((HomeOfficeSettingCollector) (Object) create((ApiResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure; invoke passes Unit, so this does not throw when
        // called from invoke.
        ResultKt.throwOnFailure(obj);
        final ApiResult apiResult = (ApiResult) this.result;
        if (apiResult instanceof ApiResult.SuccessResult) {
            // Both casts throw ClassCastException if the success data is not a Pair of
            // HomeOfficeConfirmResponse values.
            Pair pair = (Pair) ((ApiResult.SuccessResult) apiResult).getData();
            HomeOfficeConfirmResponse homeOfficeConfirmResponse = (HomeOfficeConfirmResponse) pair.getFirst();
            HomeOfficeConfirmResponse homeOfficeConfirmResponse2 = (HomeOfficeConfirmResponse) pair.getSecond();
            this.viewModel.publishResult(homeOfficeConfirmResponse);
            this.viewModel.publishResult(homeOfficeConfirmResponse2);
            this.viewModel.getLoading().showLoading();
        } else {
            if (!(apiResult instanceof ApiResult.ErrorResult)) {
                throw new NoWhenBranchMatchedException();
            }
            final HomeOfficeSettingViewModel homeOfficeSettingViewModel = this.viewModel;
            homeOfficeSettingViewModel.getLoading().showErrorDialog(R.string.communication_error_retry, new ErrorDialogViewModel.Listener() {
                @Override
                public final void onAction() {
                    // Retry repeats the fetch through the captured view model, not through this
                    // lambda.
                    homeOfficeSettingViewModel.fetchHomeOffice();
                }
            });
        }
        return Unit.INSTANCE;
    }
}
