/*
 * Keeps the suspended state of loadOperations on TimetableRepositoryImpl; on resume, invokeSuspend
 * records the value in result, flags label and re-enters loadOperations with this object.
 */
package app.timetable.data;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.infra.datasource.database.DranoTroTimetableLocalDataSource", f = "DranoTroTimetableLocalDataSource.kt", l = {72}, m = "findTimetable")
public final class FindTimetableContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final TimetableRepositoryImpl owner;
    public TimetableRepositoryImpl cachedSource;

    public FindTimetableContinuation(TimetableRepositoryImpl owner, kotlin.coroutines.Continuation<? super FindTimetableContinuation> $completion) {
        super((kotlin.coroutines.Continuation) $completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // OR-ing Integer.MIN_VALUE sets only the top bit, leaving the progress value in the lower
        // bits intact.
        this.label |= Integer.MIN_VALUE;
        // Re-enters loadOperations with 0, null and 0, passing this object as continuation.
        return this.owner.loadOperations(0, null, 0, this);
    }
}
