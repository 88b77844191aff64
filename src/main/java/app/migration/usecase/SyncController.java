/*
 * Adapts two migrators to the SyncTarget contract, calling Kotlin coroutine code from Java through
 * explicit continuations. sync runs a DataMigrationBlock on the LolaDataMigrator's dispatcher,
 * setEnabled forwards the flag to the header migrator, and process delegates straight to the
 * worker. The first two methods reduce any finished result to Unit but pass the suspension marker
 * back unchanged, so the calling coroutine resumes later.
 */
package app.migration.usecase;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.activity.ActivityProvider;
import kotlin.Unit;
import app.migration.DataMigrationBlock;
import app.migration.LolaDataMigrator;
import app.migration.V8ZensanorAuthRequestHeaderMigrator;
import app.zensanor.Result;

public final class SyncController implements SyncTarget {
    public final V8ZensanorAuthRequestHeaderMigrator source;
    public final LolaDataMigrator worker;

    public SyncController(V8ZensanorAuthRequestHeaderMigrator source, LolaDataMigrator worker){
        this.source = source;
        this.worker = worker;
    }

    @Override
    public final Object sync(Continuation<? super Unit> continuation){
        LolaDataMigrator worker = this.worker;
        // Runs the migration block on the worker's dispatcher
        DataMigrationBlock block = new DataMigrationBlock(worker, null);
        Object result = BuildersKt.withContext(worker.dispatcher, block, continuation);
        // Returning the marker tells the caller to suspend; any other value means the block
        // already finished, and its own result is discarded.
        if(result == CoroutineSingletons.COROUTINE_SUSPENDED){
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object setEnabled(boolean enabled, Continuation<? super Unit> continuation){
        Object result = source.migrateIfNeeded(enabled, (Continuation) continuation);
        if(result == CoroutineSingletons.COROUTINE_SUSPENDED){
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object process(ActivityProvider activityProvider, Continuation<? super Result> continuation){
        // Unlike the other two methods, the worker's result, including a suspension marker, is
        // returned as is.
        return worker.migrateIfNeeded(activityProvider, continuation);
    }
}
