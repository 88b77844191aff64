/*
 * Wraps an upstream Flow so that collecting it wraps the downstream collector in one of three
 * collector types before collecting the upstream with that wrapper. collectorType picks the
 * wrapper: 0 uses DeleteModeMapper, 1 uses MigrationCompletedMapper, and any other value uses
 * MappedFlow. The upstream never sees the original collector directly, only the chosen wrapper
 * around it.
 */
package app.norvorio;

import app.diagram3.MappedFlow;
import app.startup.flow.MigrationCompletedMapper;

public final class CollectorWrapperFlow implements kotlinx.coroutines.flow.Flow {
    /**
     * Read on every collect call; any value other than 0 or 1 falls to the MappedFlow branch.
     */
    public final int collectorType;
    public final kotlinx.coroutines.flow.Flow upstream;

    public CollectorWrapperFlow(kotlinx.coroutines.flow.Flow upstream, int collectorType) {
        this.collectorType = collectorType;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        switch (this.collectorType) {
            case 0:
                DeleteModeMapper deleteModeMapper = new DeleteModeMapper<>(flowCollector);
                Object objCollect = this.upstream.collect(deleteModeMapper, continuation);
                // COROUTINE_SUSPENDED is passed back so the caller suspends too; any other result
                // means upstream collection finished, so Unit is returned in its place.
                return objCollect != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? kotlin.Unit.INSTANCE : objCollect;
            case 1:
                MigrationCompletedMapper migrationCompletedMapper = new MigrationCompletedMapper<>(flowCollector);
                Object objCollect2 = this.upstream.collect(migrationCompletedMapper, continuation);
                return objCollect2 != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? kotlin.Unit.INSTANCE : objCollect2;
            default:
                MappedFlow mappedFlow = new MappedFlow<>(flowCollector);
                Object objCollect3 = this.upstream.collect(mappedFlow, continuation);
                return objCollect3 != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? kotlin.Unit.INSTANCE : objCollect3;
        }
    }
}
