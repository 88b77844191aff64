/*
 * Wraps an upstream flow so that collection goes through a collector that also receives the stored
 * $staticInfo value: a timetable map collector for classId 0 and a station node mapper otherwise.
 * The caller's continuation goes straight to the upstream collect. Its COROUTINE_SUSPENDED marker
 * is returned as is, and any other result becomes Unit.
 */
package app.ui.callbacks;

import app.poi.usecase.AutoCompleteUseCase;
import app.poi.usecase.MyStationNodeFlowMapper;
import diagram.filter.DrabeRa;

/**
 * classId 0 needs a DrabeRa in $staticInfo. Other ids need an AutoCompleteUseCase. A wrong
 * type fails with ClassCastException at collect time, not at construction.
 */
public final class FilteredFlow implements kotlinx.coroutines.flow.Flow {
    public final int classId;
    public final Object $staticInfo;
    public final kotlinx.coroutines.flow.Flow upstream;

    public FilteredFlow(kotlinx.coroutines.flow.Flow flow, Object obj, int i) {
        this.classId = i;
        this.upstream = flow;
        this.$staticInfo = obj;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        Object unit = kotlin.Unit.INSTANCE;
        Object result;
        // Every id other than 0, including negative ones, takes the default branch.
        switch (this.classId) {
            case 0:
                result = this.upstream.collect(new SpecifiedDateTimetableMapCollector(flowCollector, (DrabeRa) this.$staticInfo), continuation);
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            default:
                MyStationNodeFlowMapper myStationNodeFlowMapper = new MyStationNodeFlowMapper(flowCollector, (AutoCompleteUseCase) this.$staticInfo);
                result = this.upstream.collect(myStationNodeFlowMapper, continuation);
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
        }
    }
}
