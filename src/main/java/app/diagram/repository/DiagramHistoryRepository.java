/*
 * Declares asynchronous storage for diagram history entries: writing, counting, trimming, listing
 * by time and deleting. Each method is a Kotlin suspend function seen from Java, so it returns
 * either its value or the coroutine-suspended marker and later resumes the continuation. Every
 * method except countHistories wraps its outcome in ApiResult.
 */
package app.diagram.repository;

import app.activity.ApiResult;

import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory;

import java.time.LocalDateTime;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface DiagramHistoryRepository {

    /**
     * Stores the entry, stamped with the current time.
     */
    public abstract Object updateHistory(DiagramHistory diagramHistory, Continuation<? super ApiResult<Unit>> continuation);

    public abstract Object deleteAll(Continuation<? super ApiResult<Unit>> continuation);

    /**
     * Returns a bare Integer rather than an ApiResult, so a failed count cannot be reported
     * through the return type.
     */
    public abstract Object countHistories(Continuation<? super Integer> continuation);

    /**
     * Keeps the newest limit entries and deletes the older ones.
     */
    public abstract Object deleteOld(int limit, Continuation<? super ApiResult<Unit>> continuation);

    public abstract Object loadOrderByTime(Continuation<? super ApiResult<? extends List<DiagramHistory>>> continuation);

    public abstract Object delete(DiagramHistory diagramHistory, Continuation<? super ApiResult<Unit>> continuation);

    /**
     * Stores the entry with the given time as its update time, where updateHistory uses the
     * current time.
     */
    public abstract Object insertWithUpdateTime(DiagramHistory diagramHistory, LocalDateTime localDateTime, Continuation<? super ApiResult<Unit>> continuation);
}
