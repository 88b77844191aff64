/*
 * Suspend lambda that turns each ApiResult it receives into a snackbar message and passes it to
 * the view model's showBottomSheet. Success and error each map to one fixed string resource, and
 * any other value throws NoWhenBranchMatchedException. create copies the lambda with the incoming
 * value, and invoke builds that copy and runs its body straight away.
 */
package app.valdevan;

import app.activity.ApiResult;
import app.snackbar2.SnackbarUiModel;
import app.style.TextValue;

import com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel$observeResults$2", f = "ValdeVanViewModel.kt", l = {}, m = "invokeSuspend")
public final class ObserveResultsSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ValdeVanViewModel viewModel;
    // Set by create on the fresh copy, and read by invokeSuspend as the ApiResult to handle.
    public Object value;

    public ObserveResultsSuspendLambda(ValdeVanViewModel valdeVanViewModel, Continuation<? super ObserveResultsSuspendLambda> continuation) {
        // Arity 2 stands for the incoming value plus the continuation.
        super(2, (Continuation) continuation);
        this.viewModel = valdeVanViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ObserveResultsSuspendLambda observeResultsSuspendLambda = new ObserveResultsSuspendLambda(this.viewModel, (Continuation) continuation);
        // Each value gets a new instance, so this instance's own value field is never overwritten.
        observeResultsSuspendLambda.value = obj;
        return (Continuation<Unit>) (Continuation) observeResultsSuspendLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Passing Unit as the resume value starts the body. Nothing in the body suspends, so the
        // call returns Unit or throws.
        return ((ObserveResultsSuspendLambda) (Object) create((ApiResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure, before the stored value is touched.
        ResultKt.throwOnFailure(obj);
        ApiResult apiResult = (ApiResult) this.value;
        SnackbarUiModel.Message2 message;
        if (apiResult instanceof ApiResult.SuccessResult) {
            message = new SnackbarUiModel.Message2(new TextValue.ResourceText(2131952369));
        } else {
            if (!(apiResult instanceof ApiResult.ErrorResult)) {
                // Reached for any value that is neither subclass, including null, because
                // instanceof is false for null.
                throw new NoWhenBranchMatchedException();
            }
            message = new SnackbarUiModel.Message2(new TextValue.ResourceText(2131952368));
        }
        // Both branches lead here, so exactly one message is shown per result.
        this.viewModel.showBottomSheet(message);
        return Unit.INSTANCE;
    }
}
