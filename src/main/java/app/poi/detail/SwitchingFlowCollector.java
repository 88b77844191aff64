/*
 * A Flow that wraps an upstream flow and uses switchingField to choose which collector sits
 * between the upstream and the downstream collector. collect does no work of its own: it builds
 * the wrapping collector with argument, collects the upstream into it, and returns Unit unless the
 * upstream suspends, in which case it passes back the suspension marker.
 */
package app.poi.detail;

import app.activity.Placeholder;
import app.poi.usecase.MyPlaceFilterFlow;

import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SwitchingFlowCollector implements Flow {
    /**
     * Given its type only by the cast in collect, so its class must match switchingField.
     */
    public final Object argument;
    /**
     * 0 selects MapNotNullCollector; every other value selects MyPlaceFilterFlow.
     */
    public final int switchingField;
    public final Flow upstream;

    public SwitchingFlowCollector(Flow upstream, Object argument, int switchingField) {
        this.switchingField = switchingField;
        this.upstream = upstream;
        this.argument = argument;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Case 0 expects a PoiResultContainerViewModel. Any other value expects a Placeholder; a
        // mismatched argument throws ClassCastException.
        switch (this.switchingField) {
            case 0: {
                MapNotNullCollector mapNotNullCollector = new MapNotNullCollector<>(flowCollector, (PoiResultContainerViewModel) this.argument);
                Object objCollect = this.upstream.collect(mapNotNullCollector, continuation);
                // Turns any completed result into Unit, as callers of Flow.collect expect.
                return objCollect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : objCollect;
            }
            default: {
                MyPlaceFilterFlow myPlaceFilterFlow = new MyPlaceFilterFlow<>(flowCollector, (Placeholder) this.argument);
                Object objCollect2 = this.upstream.collect(myPlaceFilterFlow, continuation);
                return objCollect2 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : objCollect2;
            }
        }
    }
}
