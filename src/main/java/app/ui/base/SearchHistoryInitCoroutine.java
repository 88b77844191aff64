/*
 * Coroutine body that takes an ApiResult as its first argument and updates the search-history view
 * model from it without suspending. A success stores the list in stateFlow and calls showLoading()
 * on stateHolder. An error sets an ErrorStatus whose action retries through
 * RetryHistoryLoadAction. Any other ApiResult subtype throws NoWhenBranchMatchedException.
 */
package app.ui.base;

import kotlin.Unit;
import kotlin.ResultKt;

import app.activity.ApiResult;
import app.route.ui.ErrorDialogViewModel;
import app.style.TextValue;

import com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryViewModel;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryViewModel$initialize$1", f = "PoiSearchHistoryViewModel.kt", l = {}, m = "invokeSuspend")
public final class SearchHistoryInitCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    final public PoiSearchHistoryViewModel viewModel;

    // Set by create() from the first argument; invokeSuspend() reads it back as the ApiResult.
    public Object result;

    public SearchHistoryInitCoroutine(PoiSearchHistoryViewModel viewModel, kotlin.coroutines.Continuation<? super SearchHistoryInitCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    final public kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        // A fresh instance for each call keeps every result separate from this instance's field.
        SearchHistoryInitCoroutine coroutine = new SearchHistoryInitCoroutine(this.viewModel, (kotlin.coroutines.Continuation) continuation);
        coroutine.result = obj;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) coroutine;
    }

    @Override
    final public Object invoke(Object obj, Object obj2) {
        // The first argument is cast to ApiResult here, so any other type fails with
        // ClassCastException before the body runs.
        return ((SearchHistoryInitCoroutine) (Object) create((ApiResult) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    final public Object invokeSuspend(Object obj) {
        TextValue.ResourceText message;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the coroutine is resumed with a failure; invoke() passes Unit, which goes
        // on.
        kotlin.ResultKt.throwOnFailure(obj);
        ApiResult apiResult = (ApiResult) this.result;
        if (apiResult instanceof ApiResult.SuccessResult) {
            PoiSearchHistoryViewModel poiSearchHistoryViewModel = this.viewModel;
            // The success data is cast to List, so any other data throws ClassCastException.
            poiSearchHistoryViewModel.stateFlow.setValue((java.util.List) ((ApiResult.SuccessResult) apiResult).getData());

            poiSearchHistoryViewModel.stateHolder.showLoading();
        } else {
            if (!(apiResult instanceof ApiResult.ErrorResult)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }

            TextValue.Companion companion = TextValue.Companion;
            // The message and button texts are string resource ids wrapped as ResourceText.
            message = new TextValue.ResourceText(2131951940);

            ErrorDialogViewModel errorDialogViewModel = this.viewModel.stateHolder;
            RetryHistoryLoadAction action = new RetryHistoryLoadAction(this.viewModel);
            errorDialogViewModel.getClass();
            companion.getClass();
            TextValue.ResourceText buttonText = new TextValue.ResourceText(2131951942);
            // The status action is a RetryHistoryLoadAction, which shows loading and starts
            // FetchHistoryCoroutine when its onAction() runs.
            errorDialogViewModel.updateStatus(new ErrorDialogViewModel.Status.ErrorStatus(message, buttonText, action));
        }

        return kotlin.Unit.INSTANCE;
    }
}
