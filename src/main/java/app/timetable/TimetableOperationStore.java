/*
 * Interface of Kotlin suspend functions as seen from Java, for timetable operations keyed by an
 * integer. Saving takes domain operations, updating takes timetable entries, and loading returns
 * entries for a key, a date-time and a second integer.
 */
package app.timetable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.dranotro.DranoTroTimetable;

import com.lanretix.naviwalkplus.domainmodel.diagram.TimetableOperation;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public interface TimetableOperationStore {
    Object fetchOperationIds(List<Integer> list, Continuation<? super Unit> continuation);

    Object saveOperations(int i, List<TimetableOperation> list, Continuation<? super Unit> continuation);

    Object updateOperations(int i, ArrayList<DranoTroTimetable> list, Continuation<? super Unit> continuation);

    Object loadOperations(int i, LocalDateTime localDateTime, int i2, Continuation<? super List<DranoTroTimetable>> continuation);
}
