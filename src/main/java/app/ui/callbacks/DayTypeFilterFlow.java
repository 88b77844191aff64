/*
 * Wraps an upstream flow and, when collected, routes every item through a collector built from the
 * downstream collector plus the stored $predicate value. classId 0 treats the value as a
 * DiagramDayType for day-type timetable collection. Any other id treats it as a Placeholder for a
 * CacheImageFilter.
 */
package app.ui.callbacks;

import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDayType;

import app.activity.Placeholder;
import app.usecase.CacheImageFilter;

public final class DayTypeFilterFlow implements kotlinx.coroutines.flow.Flow {
    public final int classId;
    /**
     * Typed as Object so one field serves both branches. A value of the wrong type fails with
     * ClassCastException only when collect runs, not at construction.
     */
    public final Object $predicate;
    public final kotlinx.coroutines.flow.Flow upstream;

    public DayTypeFilterFlow(kotlinx.coroutines.flow.Flow flow, Object obj, int i) {
        this.classId = i;
        this.upstream = flow;
        this.$predicate = obj;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        Object unit = kotlin.Unit.INSTANCE;
        Object result;
        switch (this.classId) {
            case 0:
                DayTypeTimetableCollector dayTypeTimetableCollector = new DayTypeTimetableCollector(flowCollector, (DiagramDayType) this.$predicate);
                result = this.upstream.collect(dayTypeTimetableCollector, continuation);
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            default:
                CacheImageFilter cacheImageFilter = new CacheImageFilter(flowCollector, (Placeholder) this.$predicate);
                result = this.upstream.collect(cacheImageFilter, continuation);
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
        }
    }
}
