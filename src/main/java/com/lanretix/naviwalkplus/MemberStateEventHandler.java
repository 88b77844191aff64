package com.lanretix.naviwalkplus;

import Jd.D_2;
import Jd.k;
import Jd.o_2;

import Pd.i;

import Wd.p_2;

import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberStateRequestResponse;
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg;

import app.navigation.sharedflow.NavigationEvent;
import app.activity.ApiResult;

/**
 * Handles member state API results.
 */
@Pd.e(c = "com.lanretix.naviwalkplus.MainActivityViewModel$observeEvents$1", f = "MainActivityViewModel.kt", l = {}, m = "invokeSuspend")
public final class MemberStateEventHandler extends i implements p_2 {
    // The ApiResult handed to create, read once by invokeSuspend.
    public Object value;
    public final MainActivityViewModel viewModel;

    public MemberStateEventHandler(MainActivityViewModel viewModel2, Nd.d<? super MemberStateEventHandler> completion) {
        super(2, (Nd.d) completion);
        this.viewModel = viewModel2;
    }

    @Override
    public final Nd.d<D_2> create(Object value2, Nd.d<?> completion) {
        // A new instance per emission, so each call keeps its own stored result.
        MemberStateEventHandler memberStateEventHandler = new MemberStateEventHandler(this.viewModel, (Nd.d) completion);
        memberStateEventHandler.value = value2;
        return (Nd.d<D_2>) (Nd.d) memberStateEventHandler;
    }

    @Override
    public final Object invoke(Object apiResult, Object continuation) {
        return ((MemberStateEventHandler) (Object) create((ApiResult) apiResult, (Nd.d) continuation)).invokeSuspend(D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String url;
        Od.a_2 coroutine_suspended = Od.a_2.COROUTINE_SUSPENDED;
        o_2.b(obj);
        ApiResult apiResult2 = (ApiResult) this.value;
        // Navigation happens only for a success whose webviewUrl is non-null; an error result just
        // falls through.
        if (apiResult2 instanceof ApiResult.SuccessResult) {
            url = ((MemberStateRequestResponse) ((ApiResult.SuccessResult) apiResult2).data).webviewUrl;
            if (url != null) {
                this.viewModel.emitEvent(new MainActivityViewModel.Effect.NavigateGlobal(new NavigationEvent.MemberUpdateWebView(new WebViewInputArg.Url(14, url, false))));
            }
        } else if (apiResult2 instanceof ApiResult.ErrorResult) {
        } else {
            // Any ApiResult that is neither success nor error throws.
            throw new k();
        }
        // Runs after both success and error, so the updating flag is cleared whether or not
        // navigation happened; postValue is usable off the main thread.
        this.viewModel.isUpdatingMemberState.postValue(Boolean.FALSE);
        return D_2.a;
    }
}
