package app.norvorio;

import app.diagram3.MappedFlow;
import app.startup.flow.MigrationCompletedMapper;

/**
 * Wraps each downstream collector in a mapper picked by collectorType: 0 uses DeleteModeMapper, 1
 * uses MigrationCompletedMapper, and any other value uses MappedFlow.
 */
public final class CollectorWrapperFlow implements ke.f {
    public final int collectorType;
    public final ke.f upstream;

    public CollectorWrapperFlow(ke.f upstream, int collectorType) {
        this.collectorType = collectorType;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(ke.g flowCollector, Nd.d continuation) {
        switch (this.collectorType) {
            case 0:
                DeleteModeMapper deleteModeMapper = new DeleteModeMapper<>(flowCollector);
                Object objCollect = this.upstream.collect(deleteModeMapper, continuation);
                // Suspension is passed up unchanged; any other result returns the completion
                // value.
                return objCollect != Od.a_2.COROUTINE_SUSPENDED ? Jd.D_2.a : objCollect;
            case 1:
                MigrationCompletedMapper migrationCompletedMapper = new MigrationCompletedMapper<>(flowCollector);
                Object objCollect2 = this.upstream.collect(migrationCompletedMapper, continuation);
                return objCollect2 != Od.a_2.COROUTINE_SUSPENDED ? Jd.D_2.a : objCollect2;
            default:
                MappedFlow mappedFlow = new MappedFlow<>(flowCollector);
                Object objCollect3 = this.upstream.collect(mappedFlow, continuation);
                return objCollect3 != Od.a_2.COROUTINE_SUSPENDED ? Jd.D_2.a : objCollect3;
        }
    }
}
