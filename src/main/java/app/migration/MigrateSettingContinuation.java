package app.migration;

/**
 * Continuation state of the suspending migrateSetting call.
 */
@Pd.e(c = "com.lanretix.naviwalkplus.v8Zensanor.usecase.migrator.V8ZensanorDranoTroMigrator", f = "V8ZensanorDranoTroMigrator.kt", l = {47, 48, 49}, m = "migrateSetting")
public final class MigrateSettingContinuation extends Pd.c {
    // L$0 keeps the migrator across suspension points. label records where execution resumes.
    public DranoTroMigrator L$0;
    public final DranoTroMigrator migrator;
    public int label;
    public Object result;

    public MigrateSettingContinuation(DranoTroMigrator DranoTroMigrator, Nd.d<? super MigrateSettingContinuation> continuation) {
        super((Nd.d) continuation);
        this.migrator = DranoTroMigrator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumed call, so migrateSettings reuses this object instead
        // of creating another continuation.
        this.label |= Integer.MIN_VALUE;
        return DranoTroMigrator.migrateSettings(this.migrator, this);
    }
}
