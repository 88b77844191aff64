/*
 * Holds the resume state of the suspending migrateTimetables call on a V8ZensanorDranoTroMigrator.
 * Besides label and result, it has an Iterator slot L$1 next to the migrator slot L$0. The
 * migrator passed at construction is the one resumed.
 */
package app.migration;

import java.util.Iterator;

/**
 * Continuation state of the suspending migrateTimetables call.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.v8Zensanor.usecase.migrator.V8ZensanorDranoTroMigrator", f = "V8ZensanorDranoTroMigrator.kt", l = {85, 111, 113}, m = "migrateTimetables")
public final class MigrateTimetablesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public V8ZensanorDranoTroMigrator L$0;
    public Iterator L$1;
    public final V8ZensanorDranoTroMigrator migrator;
    public int label;
    public Object result;

    public MigrateTimetablesContinuation(V8ZensanorDranoTroMigrator dranoTroMigrator,
                                  kotlin.coroutines.Continuation<? super MigrateTimetablesContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.migrator = dranoTroMigrator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The value from the resumed step is stored first and label gets its sign bit, then
        // migrateTimetables is re-entered with this object as the continuation.
        return this.migrator.migrateTimetables(this);
    }
}
