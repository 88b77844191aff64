package app.diagram.sydelia;

import kotlin.Unit;

import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListViewModel;
import app.activity.Placeholder;
import app.diagram3.SydeLiaListFilter;

public final class TransformingFlow implements kotlinx.coroutines.flow.Flow {
    public final int mode;
    public final kotlinx.coroutines.flow.Flow upstream;
    public final Object argument;

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        // Mode 0 needs a SydeLiaListViewModel as argument, and every other mode needs a
        // Placeholder call tag. A mismatch fails with ClassCastException only when collect runs, not at
        // construction.
        switch (this.mode) {
            case 0:
                ValidStopFilter validStopFilter = new ValidStopFilter(flowCollector, (SydeLiaListViewModel) this.argument);
                Object collect = this.upstream.collect(validStopFilter, continuation);
                // The COROUTINE_SUSPENDED marker from upstream is passed back unchanged; any other
                // result becomes kotlin.Unit.INSTANCE.
                return collect == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? collect : kotlin.Unit.INSTANCE;
            default:
                SydeLiaListFilter myStationListFilter = new SydeLiaListFilter(flowCollector, (Placeholder) this.argument);
                Object collect2 = this.upstream.collect(myStationListFilter, continuation);
                return collect2 == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? collect2 : kotlin.Unit.INSTANCE;
        }
    }

    public TransformingFlow(kotlinx.coroutines.flow.Flow upstream, Object argument, int mode) {
        this.mode = mode;
        this.upstream = upstream;
        this.argument = argument;
    }
}
