/*
 * Holds the resume state of the suspending migrateFirstLaunchDateIfNeeded call on a
 * UserInfoMigrator. label records which step to continue from, result carries the value or
 * exception delivered on resumption, and the migrator is kept so the call can be re-entered.
 */
package app.migration;

/**
 * Continuation state of the suspending migrateFirstLaunchDateIfNeeded call.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.v8Zensanor.usecase.migrator.V8ZensanorUserInfoMigrator", f = "V8ZensanorUserInfoMigrator.kt", l = {38, 40}, m = "migrateFirstLaunchDateIfNeeded")
public final class MigrateFirstLaunchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public UserInfoMigrator L$0;
    public final UserInfoMigrator userInfoMigrator;
    public int label;
    public Object result;

    public MigrateFirstLaunchContinuation(UserInfoMigrator userInfoMigrator, kotlin.coroutines.Continuation<? super MigrateFirstLaunchContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.userInfoMigrator = userInfoMigrator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Sets the sign bit of label so the re-entered static method can tell a resume from a
        // fresh call, and passes this object as its continuation.
        return UserInfoMigrator.migrateFirstLaunchDateIfNeeded(this.userInfoMigrator, this);
    }
}
