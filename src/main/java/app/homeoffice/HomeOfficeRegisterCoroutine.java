/*
 * Handles the API result of registering a home or office place for HomeOfficeEditViewModel. create
 * stores the result on a new instance, and invoke runs invokeSuspend once with no suspension.
 * After the loading state is hidden, a success does three things: it pops back with a Registered
 * item holding the returned place, sets the matching home or office flag to true, and emits
 * Dismiss when a remote config flag is on. An error result shows the register error dialog.
 */
package app.homeoffice;

import analytics.model.ProfileItem;
import app.activity.ApiResult;
import remoteconfig.RemoteConfigKey;
import app.poi.model.HomeOfficeItem;
import homeoffice.HomeOfficeErrorType;
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficePoi;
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

@DebugMetadata(c = "com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeEditViewModel$3", f = "HomeOfficeEditViewModel.kt", l = {}, m = "invokeSuspend")
public final class HomeOfficeRegisterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only by create; invokeSuspend casts it to ApiResult.
    public Object result;
    public final HomeOfficeEditViewModel viewModel;

    public HomeOfficeRegisterCoroutine(HomeOfficeEditViewModel homeOfficeEditViewModel, Continuation<? super HomeOfficeRegisterCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = homeOfficeEditViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        HomeOfficeRegisterCoroutine homeOfficeRegisterCoroutine = new HomeOfficeRegisterCoroutine(this.viewModel, (Continuation) continuation);
        homeOfficeRegisterCoroutine.result = obj;
        return (Continuation<Unit>) (Continuation) homeOfficeRegisterCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HomeOfficeRegisterCoroutine) (Object) create((ApiResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ProfileItem profileItem;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failure; a success value is not used.
        ResultKt.throwOnFailure(obj);
        ApiResult apiResult = (ApiResult) this.result;
        HomeOfficeEditViewModel homeOfficeEditViewModel = this.viewModel;
        homeOfficeEditViewModel.getUiState().hide();
        if (apiResult instanceof ApiResult.SuccessResult) {
            // The cast assumes the success data is a HomeOfficePoi; any other type throws
            // ClassCastException.
            HomeOfficePoi homeOfficePoi = (HomeOfficePoi) ((ApiResult.SuccessResult) apiResult).getData();
            homeOfficeEditViewModel.emitEvent(new HomeOfficeEditViewModel.HomeOfficeEditEvent.PopBackWithNavResult(new HomeOfficeItem.Registered(homeOfficePoi)));
            // The type comes from the returned place, while the delete path reads it from the view
            // model input.
            HomeOfficeType type = homeOfficePoi.getType();
            // HOME gives the home flag and OFFICE the office flag, each set to true; any other
            // value throws NoWhenBranchMatchedException.
            switch (type) {
                case HOME:
                    profileItem = new ProfileItem.RegisteredMyHomeFlag(new ProfileItem.Value.BoolValue(true));
                    break;
                case OFFICE:
                    profileItem = new ProfileItem.RegisteredMyOfficeFlag(new ProfileItem.Value.BoolValue(true));
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            homeOfficeEditViewModel.onPlacePicked(profileItem);
            // This is checked after the flag update, so Dismiss always follows the pop-back event;
            // when the config value is false, only pop-back is sent.
            if (homeOfficeEditViewModel.getRemoteConfigUseCase().getRepository().getBoolean(RemoteConfigKey.SHOULD_SHOW_IN_APP_REVIEW_WHEN_REGISTER_HOME)) {
                homeOfficeEditViewModel.emitEvent(HomeOfficeEditViewModel.HomeOfficeEditEvent.Dismiss.INSTANCE);
            }
        } else if (apiResult instanceof ApiResult.ErrorResult) {
            homeOfficeEditViewModel.emitEvent(new HomeOfficeEditViewModel.HomeOfficeEditEvent.ShowErrorDialog(HomeOfficeErrorType.REGISTER));
        } else {
            // Anything other than success or error throws here, including a null result.
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
