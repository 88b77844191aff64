/*
 * Holds the resume state of the suspending migrateVersionCodeIfNeeded call on a UserInfoMigrator.
 * label marks the step to continue from and result holds what the resumed step delivered.
 */
package app.migration;

/**
 * Continuation state of the suspending migrateVersionCodeIfNeeded call.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.v8Zensanor.usecase.migrator.V8ZensanorUserInfoMigrator", f = "V8ZensanorUserInfoMigrator.kt", l = {45, 47}, m = "migrateVersionCodeIfNeeded")
public final class MigrateVersionCodeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public UserInfoMigrator L$0;
    public final UserInfoMigrator userInfoMigrator;
    public int label;
    public Object result;

    public MigrateVersionCodeContinuation(UserInfoMigrator userInfoMigrator, kotlin.coroutines.Continuation<? super MigrateVersionCodeContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.userInfoMigrator = userInfoMigrator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // After the sign bit is set on label, the static method is called with the stored migrator
        // and this continuation so it resumes rather than starts over.
        return UserInfoMigrator.migrateVersionCodeIfNeeded(this.userInfoMigrator, this);
    }
}
