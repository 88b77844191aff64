package app.migration;

/**
 * Continuation state of the suspending migrateFirstLaunchDateIfNeeded call.
 */
@Pd.e(c = "com.lanretix.naviwalkplus.v8Zensanor.usecase.migrator.V8ZensanorUserInfoMigrator", f = "V8ZensanorUserInfoMigrator.kt", l = {38, 40}, m = "migrateFirstLaunchDateIfNeeded")
public final class MigrateFirstLaunchContinuation extends Pd.c {
    // Holds the migrator across suspension points, with label recording where execution resumes.
    public UserInfoMigrator L$0;
    public final UserInfoMigrator userInfoMigrator;
    public int label;
    public Object result;

    public MigrateFirstLaunchContinuation(UserInfoMigrator userInfoMigrator, Nd.d<? super MigrateFirstLaunchContinuation> continuation) {
        super((Nd.d) continuation);
        this.userInfoMigrator = userInfoMigrator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call, so migrateFirstLaunchDateIfNeeded reuses this object
        // instead of allocating another.
        this.label |= Integer.MIN_VALUE;
        return UserInfoMigrator.migrateFirstLaunchDateIfNeeded(this.userInfoMigrator, this);
    }
}
