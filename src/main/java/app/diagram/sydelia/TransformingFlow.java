package app.diagram.sydelia;

import Jd.D_2;

import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListViewModel;
import flowfilter.FilterArgument;
import app.diagram3.MyStationListFilter;

public final class TransformingFlow implements ke.f {
    public final int mode;
    public final ke.f upstream;
    public final Object argument;

    @Override
    public final Object collect(ke.g flowCollector, Nd.d continuation) {
        // Mode 0 needs a SydeLiaListViewModel as argument, and every other mode needs a
        // FilterArgument. A mismatch fails with ClassCastException only when collect runs, not at
        // construction.
        switch (this.mode) {
            case 0:
                ValidStopFilter validStopFilter = new ValidStopFilter(flowCollector, (SydeLiaListViewModel) this.argument);
                Object collect = this.upstream.collect(validStopFilter, continuation);
                // The COROUTINE_SUSPENDED marker from upstream is passed back unchanged; any other
                // result becomes D_2.a.
                return collect == Od.a_2.COROUTINE_SUSPENDED ? collect : D_2.a;
            default:
                MyStationListFilter myStationListFilter = new MyStationListFilter(flowCollector, (FilterArgument) this.argument);
                Object collect2 = this.upstream.collect(myStationListFilter, continuation);
                return collect2 == Od.a_2.COROUTINE_SUSPENDED ? collect2 : D_2.a;
        }
    }

    public TransformingFlow(ke.f upstream, Object argument, int mode) {
        this.mode = mode;
        this.upstream = upstream;
        this.argument = argument;
    }
}
