/*
 * Keeps the suspended state of fetchStops on DranoTroSettingRepositoryImpl between suspension and
 * resumption; invokeSuspend saves the resume value in result, marks label and calls fetchStops
 * again.
 */
package app.timetable.data;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.infra.datasource.database.DranoTroSettingLocalDataSource", f = "DranoTroSettingLocalDataSource.kt", l = {51}, m = "findSettings")
public final class FindSettingsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final DranoTroSettingRepositoryImpl owner;
    public DranoTroSettingRepositoryImpl cachedSource;

    public FindSettingsContinuation(DranoTroSettingRepositoryImpl owner, kotlin.coroutines.Continuation<? super FindSettingsContinuation> $completion) {
        super((kotlin.coroutines.Continuation) $completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit in label tells fetchStops that this object is a resumed continuation to
        // reuse, not a new caller's.
        this.label |= Integer.MIN_VALUE;
        // Re-enters fetchStops (the settings of one widget type), passing null first and this
        // object as continuation.
        return this.owner.fetchStops(null, this);
    }
}
