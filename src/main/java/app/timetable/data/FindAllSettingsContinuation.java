/*
 * Holds the suspended state of loadSchedule on DranoTroSettingRepositoryImpl: result keeps the
 * resume value and label tracks progress. On resume, invokeSuspend stores the value, flags label
 * and calls loadSchedule again with this object.
 */
package app.timetable.data;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.infra.datasource.database.DranoTroSettingLocalDataSource", f = "DranoTroSettingLocalDataSource.kt", l = {43}, m = "findAllSettings")
public final class FindAllSettingsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final DranoTroSettingRepositoryImpl owner;
    public DranoTroSettingRepositoryImpl cachedSource;

    public FindAllSettingsContinuation(DranoTroSettingRepositoryImpl owner, kotlin.coroutines.Continuation<? super FindAllSettingsContinuation> $completion) {
        super((kotlin.coroutines.Continuation) $completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks a resumption, the Kotlin convention telling loadSchedule to
        // reuse this object instead of creating a new continuation.
        this.label |= Integer.MIN_VALUE;
        // Re-enters loadSchedule (all settings) with this same object as its continuation.
        return this.owner.loadSchedule(this);
    }
}
