/*
 * A continuation frame for a suspending view-model call. It keeps the view model, POI and confirm
 * response saved across suspension points, along with the resume label and the last result.
 */
package app.mypage.actions;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import com.lanretix.naviwalkplus.domainmodel.poi.Poi;

import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse;

import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel;

@DebugMetadata(c = "com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel", f = "MyPageTopViewModel.kt", l = {477, 481}, m = "handleGoHomePoiResultWhenLocationSuccess")
public final class HandleGoHomePoiResultContinuation extends ContinuationImpl {
    // L$0 to L$2 hold the values saved before a suspension, and label records where execution
    // resumes.
    public MyPageTopViewModel L$0;
    public Poi.Other L$1;
    public HomeOfficeConfirmResponse L$2;
    public int label;
    public final MyPageTopViewModel outerViewModel;
    public Object result;

    public HandleGoHomePoiResultContinuation(MyPageTopViewModel myPageTopViewModel, Continuation<? super HandleGoHomePoiResultContinuation> continuation2) {
        super((Continuation) continuation2);
        this.outerViewModel = myPageTopViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the frame as being resumed rather than newly
        // created.
        this.label |= Integer.MIN_VALUE;
        // Stores the incoming result, then calls updateGoHomeState again with null for both value
        // arguments and this frame as its continuation.
        return this.outerViewModel.updateGoHomeState(null, null, this);
    }
}
