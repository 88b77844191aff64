package app.ui.callbacks;

import app.poi.usecase.AutoCompleteUseCase;
import app.poi.usecase.MyStationNodeFlowMapper;
import diagram.filter.DrabeRa;

/**
 * classId 0 needs a DrabeRa in $staticInfo. Other ids need an AutoCompleteUseCase. A wrong
 * type fails with ClassCastException at collect time, not at construction.
 */
public final class FilteredFlow implements ke.f {
    public final int classId;
    public final Object $staticInfo;
    public final ke.f upstream;

    public FilteredFlow(ke.f flow, Object obj, int i) {
        this.classId = i;
        this.upstream = flow;
        this.$staticInfo = obj;
    }

    @Override
    public final Object collect(ke.g flowCollector, Nd.d continuation) {
        Object unit = Jd.D_2.a;
        Object result;
        switch (this.classId) {
            case 0:
                result = this.upstream.collect(new SpecifiedDateTimetableMapCollector(flowCollector, (DrabeRa) this.$staticInfo), continuation);
                // Suspension passes through. Completion yields unit.
                return result == Od.a_2.COROUTINE_SUSPENDED ? result : unit;
            default:
                MyStationNodeFlowMapper myStationNodeFlowMapper = new MyStationNodeFlowMapper(flowCollector, (AutoCompleteUseCase) this.$staticInfo);
                result = this.upstream.collect(myStationNodeFlowMapper, continuation);
                return result == Od.a_2.COROUTINE_SUSPENDED ? result : unit;
        }
    }
}
