/*
 * Handles the API result of deleting a home or office place for HomeOfficeEditViewModel. The
 * result arrives as the first argument of a coroutine body. invoke builds a fresh instance through
 * create, which stores the result, then runs invokeSuspend once with no suspension point. The
 * loading state is hidden before either branch runs. On success the view model pops back with a
 * Deleted item and records that the flag for that place type is now false. On an error result it
 * shows the delete error dialog.
 */
package app.homeoffice;

import analytics.model.ProfileItem;
import app.activity.ApiResult;
import app.poi.model.HomeOfficeItem;
import homeoffice.HomeOfficeErrorType;
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType;
import com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeEditViewModel;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeEditViewModel$4", f = "HomeOfficeEditViewModel.kt", l = {}, m = "invokeSuspend")
public final class HomeOfficeDeleteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the ApiResult passed to create and is read once by invokeSuspend.
    public Object result;
    public final HomeOfficeEditViewModel viewModel;

    public HomeOfficeDeleteCoroutine(HomeOfficeEditViewModel homeOfficeEditViewModel, Continuation<? super HomeOfficeDeleteCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = homeOfficeEditViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance per call keeps each result apart, while all instances share the same view
        // model.
        HomeOfficeDeleteCoroutine homeOfficeDeleteCoroutine = new HomeOfficeDeleteCoroutine(this.viewModel, (Continuation) continuation);
        homeOfficeDeleteCoroutine.result = obj;
        return (Continuation<Unit>) (Continuation) homeOfficeDeleteCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HomeOfficeDeleteCoroutine) (Object) create((ApiResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ProfileItem profileItem;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failure; otherwise the value is unused, since the
        // input comes from the stored result.
        ResultKt.throwOnFailure(obj);
        ApiResult apiResult = (ApiResult) this.result;
        HomeOfficeEditViewModel homeOfficeEditViewModel = this.viewModel;
        homeOfficeEditViewModel.getUiState().hide();
        if (apiResult instanceof ApiResult.SuccessResult) {
            // The type is read from the view model's input response, not from the result.
            HomeOfficeType type = homeOfficeEditViewModel.getInput().getResponse().getType();
            homeOfficeEditViewModel.emitEvent(new HomeOfficeEditViewModel.HomeOfficeEditEvent.PopBackWithNavResult(new HomeOfficeItem.Deleted(type)));
            // HOME maps to the home flag and OFFICE to the office flag, each set to false; any
            // other value throws NoWhenBranchMatchedException.
            switch (type) {
                case HOME:
                    profileItem = new ProfileItem.RegisteredMyHomeFlag(new ProfileItem.Value.BoolValue(false));
                    break;
                case OFFICE:
                    profileItem = new ProfileItem.RegisteredMyOfficeFlag(new ProfileItem.Value.BoolValue(false));
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // Runs after the pop-back event has been emitted, so that event goes out first.
            homeOfficeEditViewModel.onPlacePicked(profileItem);
        } else if (apiResult instanceof ApiResult.ErrorResult) {
            homeOfficeEditViewModel.emitEvent(new HomeOfficeEditViewModel.HomeOfficeEditEvent.ShowErrorDialog(HomeOfficeErrorType.DELETE));
        } else {
            // A result that is neither success nor error throws here, and so does a null result,
            // because instanceof is false for null.
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
