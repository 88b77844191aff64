/*
 * Flow that collects its source through a filtering collector chosen by kind, which is fixed by
 * whichever constructor ran. collect returns the suspension marker when the source suspends and
 * Unit otherwise.
 */
package app.usecase2;

import campaign.CampaignStatus;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableSharedFlow;
import app.navigation.sharedflow.WebViewCloseFilterCollector;

public final class FilteringFlow implements Flow
{
    /**
     * 0 wraps the downstream collector in BookmarkEmptyFilter; 1 wraps it in
     * WebViewCloseFilterCollector.
     */
    public final int kind;

    public final Flow source;

    public FilteringFlow(Flow source)
    {
        this.kind = 0;
        this.source = source;
    }

    /**
     * Java picks the constructor by the argument's static type. A value typed MutableSharedFlow
     * gets kind 1, while the same object typed as Flow gets kind 0.
     */
    public FilteringFlow(MutableSharedFlow source)
    {
        this.kind = 1;
        CampaignStatus status = CampaignStatus.INITIAL_CAMPAIGN;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation)
    {
        switch (kind)
        {
            case 0:
            {
                BookmarkEmptyFilter filter = new BookmarkEmptyFilter(collector);
                Object result = source.collect(filter, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            default:
            {
                WebViewCloseFilterCollector filter = new WebViewCloseFilterCollector(collector);
                Object result = source.collect(filter, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
        }
    }
}
