package app.ui.base;

import Jd.D_2;
import Jd.o_2;

import app.activity.ApiResult;
import app.route.ui.ErrorDialogViewModel;
import app.style.TextValue;
import app.text.StringResources;

import com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryListViewModel;

@Pd.e(c = "com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryListViewModel$initialize$1", f = "PoiSearchHistoryListViewModel.kt", l = {}, m = "invokeSuspend")
public final class SearchHistoryInitCoroutine extends Pd.i implements Wd.p_2 {

    final public PoiSearchHistoryListViewModel viewModel;

    public Object result;

    public SearchHistoryInitCoroutine(PoiSearchHistoryListViewModel viewModel, Nd.d<? super SearchHistoryInitCoroutine> continuation) {
        super(2, (Nd.d) continuation);
        this.viewModel = viewModel;
    }

    @Override
    final public Nd.d<D_2> create(Object obj, Nd.d<?> continuation) {
        SearchHistoryInitCoroutine coroutine = new SearchHistoryInitCoroutine(this.viewModel, (Nd.d) continuation);
        coroutine.result = obj;
        return (Nd.d<D_2>) (Nd.d) coroutine;
    }

    @Override
    final public Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh instance through create, so result is never shared between
        // calls.
        return ((SearchHistoryInitCoroutine) (Object) create((ApiResult) obj, (Nd.d) obj2)).invokeSuspend(D_2.a);
    }

    @Override
    final public Object invokeSuspend(Object obj) {
        TextValue.ResourceText message;
        Od.a_2 coroutineSingletons = Od.a_2.COROUTINE_SUSPENDED;
        o_2.b(obj);
        // result holds the ApiResult that create stored. This body has no suspension points.
        ApiResult apiResult = (ApiResult) this.result;
        if (apiResult instanceof ApiResult.SuccessResult) {
            PoiSearchHistoryListViewModel poiSearchHistoryViewModel = this.viewModel;
            // Data is published before loading is hidden, so the list is already filled when the
            // spinner goes away.
            poiSearchHistoryViewModel.stateFlow.setValue(((ApiResult.SuccessResult) apiResult).data);

            poiSearchHistoryViewModel.stateHolder.hideLoading();
        } else {
            // Only success and error results are expected. Any other subtype throws.
            if (!(apiResult instanceof ApiResult.ErrorResult)) {
                throw new Jd.k();
            }

            TextValue.TextFactory companion = TextValue.Companion;
            // On error, show a message with a retry button. Its action shows loading again and
            // refetches the history.
            message = StringResources.resourceText(companion, 2131951940);

            ErrorDialogViewModel errorDialogViewModel = this.viewModel.stateHolder;
            RetryHistoryLoadAction action = new RetryHistoryLoadAction(this.viewModel);
            errorDialogViewModel.getClass();
            companion.getClass();
            TextValue.ResourceText buttonText = new TextValue.ResourceText(2131951942);
            errorDialogViewModel.updateStatus(new ErrorDialogViewModel.Status.ErrorStatus(message, buttonText, action));
        }

        return D_2.a;
    }
}
