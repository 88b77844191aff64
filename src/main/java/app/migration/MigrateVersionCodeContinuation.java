package app.migration;

/**
 * Continuation state of the suspending migrateVersionCodeIfNeeded call.
 */
@Pd.e(c = "com.lanretix.naviwalkplus.v8Zensanor.usecase.migrator.V8ZensanorUserInfoMigrator", f = "V8ZensanorUserInfoMigrator.kt", l = {45, 47}, m = "migrateVersionCodeIfNeeded")
public final class MigrateVersionCodeContinuation extends Pd.c {

    // Holds the migrator across suspension points, with label recording where execution resumes.
    public UserInfoMigrator L$0;
    public final UserInfoMigrator userInfoMigrator;
    public int label;
    public Object result;

    public MigrateVersionCodeContinuation(UserInfoMigrator userInfoMigrator, Nd.d<? super MigrateVersionCodeContinuation> continuation) {
        super((Nd.d) continuation);
        this.userInfoMigrator = userInfoMigrator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call, so migrateVersionCodeIfNeeded reuses this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return UserInfoMigrator.migrateVersionCodeIfNeeded(this.userInfoMigrator, this);
    }
}
