package app.route.detail;

import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel;

import flow.mapping.PermissionType;
import flow.mapping.RequestPermissionFilter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow that collects {@link #upstream} through a collector wrapper built from {@link #value};
 * {@link #kind} selects the wrapper.
 */
public final class ScopedFlow implements Flow {
    /** 0 for a {@link RouteShareMapCollector}, anything else for a {@link RequestPermissionFilter}. */
    public final int kind;
    /** The underlying flow we wrap and delegate collection to. */
    public final Flow upstream;
    /** Value handed to the collector wrapper. */
    public final Object value;

    /**
     * value must fit kind: a RouteDetailViewModel for 0, a PermissionType otherwise. A mismatch is
     * only caught by the cast in collect, as a ClassCastException.
     */
    public ScopedFlow(Flow upstream, Object value, int kind) {
        this.kind = kind;
        this.upstream = upstream;
        this.value = value;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (kind) {
            case 0: {
                RouteDetailViewModel outer = (RouteDetailViewModel) value;
                Object result;
                RouteShareMapCollector sink = new RouteShareMapCollector(collector, outer);
                result = upstream.collect(sink, continuation);
                // COROUTINE_SUSPENDED is passed through unchanged so the caller suspends; any
                // other result means collection finished and is reported as Unit.
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            default: {
                // Any nonzero kind lands here, so value must be a PermissionType.
                PermissionType permissionType = (PermissionType) value;
                Object result;
                RequestPermissionFilter sink = new RequestPermissionFilter<Object>(collector, permissionType);
                result = upstream.collect(sink, continuation);
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
        }
    }
}
