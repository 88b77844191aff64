package app.route.detail;

import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation of {@code RouteDetailViewModel.loadMemberTypeOrForceAu200}.
 */
@DebugMetadata(
        c = "com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel",
        f = "RouteDetailViewModel.kt",
        l = {231},
        m = "loadMemberTypeOrForceAu200"
)
public final class LoadMemberTypeContinuation extends ContinuationImpl {
    /** Outer RouteDetailViewModel instance. */
    public final RouteDetailViewModel viewModel;
    /** Result passed in when resumed. */
    public Object result;
    /** State label; the sign bit marks a resumed call. */
    public int stateFlags;
    /** View model reference kept while suspended. */
    public RouteDetailViewModel viewModelRef;

    public LoadMemberTypeContinuation(RouteDetailViewModel outer, Continuation<? super LoadMemberTypeContinuation> completion) {
        super((Continuation) completion);
        this.viewModel = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call for loadMemberTypeOrForceAu200, so it can tell this
        // apart from a fresh call.
        this.stateFlags |= Integer.MIN_VALUE;
        // Re-enters the suspend function with this object, which continues from the stored state
        // label.
        return RouteDetailViewModel.loadMemberTypeOrForceAu200(viewModel, this);
    }
}
