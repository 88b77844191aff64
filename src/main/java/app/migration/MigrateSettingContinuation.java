/*
 * Holds the resume state of a suspending settings migration on a V8ZensanorDranoTroMigrator. label
 * tracks the step reached, result receives the resumed value, and the migrator is stored so
 * resumption can call back into it.
 */
package app.migration;

/**
 * Continuation state of the suspending migrateSetting call.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.v8Zensanor.usecase.migrator.V8ZensanorDranoTroMigrator", f = "V8ZensanorDranoTroMigrator.kt", l = {47, 48, 49}, m = "migrateSetting")
public final class MigrateSettingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public V8ZensanorDranoTroMigrator L$0;
    public final V8ZensanorDranoTroMigrator migrator;
    public int label;
    public Object result;

    public MigrateSettingContinuation(V8ZensanorDranoTroMigrator V8ZensanorDranoTroMigrator, kotlin.coroutines.Continuation<? super MigrateSettingContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.migrator = V8ZensanorDranoTroMigrator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resumption flags label with the sign bit and re-enters migrateSettings on the stored
        // migrator, passing this object as the continuation.
        return this.migrator.migrateSettings(this);
    }
}
