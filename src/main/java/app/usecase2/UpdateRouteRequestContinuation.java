/*
 * Holds the state of a suspended withMemberCondition call on the given RouteSearchUseCase, keeping
 * the request and a use case across the suspension. On resumption it stores the value and calls
 * withMemberCondition again with itself, returning whatever that call returns.
 */
package app.usecase2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest;

@DebugMetadata(c = "com.lanretix.naviwalkplus.usecase.route.RouteSearchUseCase", f = "RouteSearchUseCase.kt", l = 319, m = "updateRouteSearchRequestByMember")
public final class UpdateRouteRequestContinuation extends ContinuationImpl
{
    public RouteSearchUseCase searchUseCase;
    public Object result;
    public int label;
    public RouteSearchRequest request;
    public final RouteSearchUseCase useCase;

    public UpdateRouteRequestContinuation(
            RouteSearchUseCase useCase,
            Continuation<? super UpdateRouteRequestContinuation> continuation)
    {
        super((kotlin.coroutines.Continuation) continuation);
        this.useCase = useCase;
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        this.result = result;
        // Setting the sign bit tells withMemberCondition that this is a resumption, not a fresh
        // call.
        label |= Integer.MIN_VALUE;
        return useCase.withMemberCondition(
                null,
                this
        );
    }
}
