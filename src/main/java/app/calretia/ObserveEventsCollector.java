package app.calretia;

import Jd.D_2;

import Nd.d;

import Pd.i;

import Wd.p_2;

import app.activity.ApiResult;

import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel;

/**
 * Coroutine body that forwards successful ApiResult data into the view model's poiInputFlow.
 */
public final class ObserveEventsCollector extends i implements p_2 {
    public Object event$delegate;
    public final CalreTiaViewModel viewModel;

    public ObserveEventsCollector(CalreTiaViewModel calreTiaViewModel, d<? super ObserveEventsCollector> continuation) {
        super(2, (d) continuation);
        this.viewModel = calreTiaViewModel;
    }

    @Override
    public final d<D_2> create(Object value, d<?> completion) {
        ObserveEventsCollector collector = new ObserveEventsCollector(this.viewModel, (d) completion);
        collector.event$delegate = value;
        return (d) collector;
    }

    @Override
    public final Object invoke(Object apiResult, Object continuation) {
        // A null passes this cast, then fails the instanceof check below and is ignored.
        return ((ObserveEventsCollector) (Object) create((ApiResult) apiResult, (d) continuation)).invokeSuspend(D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Jd.o_2.b(result);
        ApiResult apiResult = (ApiResult) this.event$delegate;
        // Results that are not SuccessResult leave poiInputFlow unchanged, so the previous value
        // stays visible.
        if (apiResult instanceof ApiResult.SuccessResult) {
            this.viewModel.poiInputFlow.setValue(((ApiResult.SuccessResult) apiResult).data);
        }
        return D_2.a;
    }
}
