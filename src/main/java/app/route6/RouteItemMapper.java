package app.route6;

import app.activity.ApiResult;

import util.function.Mapper;

/** Maps an {@link ApiResult.ErrorResult} into a {@link WebViewContract.ToWebViewAction.Result}. */
public final class RouteItemMapper implements Mapper {

    public final ApiResult source;
    public final int index;

    /**
     * @param source the API outcome to convert (must be an {@link ApiResult.ErrorResult}).
     * @param index  index passed on together with the error.
     */
    public RouteItemMapper(ApiResult source, int index) {
        this.source = source;
        this.index = index;
    }

    @Override
    public Object invoke(Object it) {
        // Only the cast uses the incoming action. The result depends on source and index alone,
        // and source must be an ErrorResult or the next cast throws.
        WebViewContract.ToWebViewAction action = (WebViewContract.ToWebViewAction) it;
        ApiResult.ErrorResult failed = (ApiResult.ErrorResult) source;
        BillingResult.ErrorResult result = BillingResult.Companion.fromError(failed, index);
        return new WebViewContract.ToWebViewAction.Result(result);
    }
}
