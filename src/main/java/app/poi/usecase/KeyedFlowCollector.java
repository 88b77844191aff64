/*
 * A Flow that, when collected, wraps the downstream collector in one of two collector types built
 * with a stored key and collects the upstream into that wrapper. The mode fixed at construction
 * chooses the wrapper: 0 pairs it with a String key, and any other value pairs it with a
 * RouteDetailViewModel.
 */
package app.poi.usecase;

import app.route.detail.RouteDetailMapCollector;
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class KeyedFlowCollector implements Flow {
    // selects which collector wraps the downstream collector
    public final int mode;
    /**
     * Cast on each collect to the type the mode needs, so a mismatched key fails with
     * ClassCastException only when collection starts.
     */
    public final Object key;
    public final Flow upstream;

    public KeyedFlowCollector(Flow upstream, Object key, int i) {
        this.mode = i;
        this.upstream = upstream;
        this.key = key;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.mode) {
            case 0:
                BaseRequestParamBuilder baseRequestParamBuilder = new BaseRequestParamBuilder(flowCollector, (String) this.key);
                Object objCollect = this.upstream.collect(baseRequestParamBuilder, continuation);
                // Any non-suspended return becomes Unit, while COROUTINE_SUSPENDED passes through
                // unchanged so the caller suspends.
                if (objCollect != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    objCollect = Unit.INSTANCE;
                }
                return objCollect;
            // Every mode other than 0 lands here, including negative values.
            default:
                RouteDetailMapCollector routeDetailMapCollector = new RouteDetailMapCollector(flowCollector, (RouteDetailViewModel) this.key);
                Object objCollect2 = this.upstream.collect(routeDetailMapCollector, continuation);
                if (objCollect2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    objCollect2 = Unit.INSTANCE;
                }
                return objCollect2;
        }
    }
}
