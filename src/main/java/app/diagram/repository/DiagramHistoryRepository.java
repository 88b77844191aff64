package app.diagram.repository;

import app.activity.ApiResult;

import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory;

import java.time.LocalDateTime;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface DiagramHistoryRepository {

    public abstract Object addHistory(DiagramHistory diagramHistory, Continuation<? super ApiResult<Unit>> continuation);

    public abstract Object clearHistories(Continuation<? super ApiResult<Unit>> continuation);

    /**
     * Yields a bare Integer rather than an ApiResult, so there is no result wrapper to carry a
     * failure.
     */
    public abstract Object countHistories(Continuation<? super Integer> continuation);

    public abstract Object deleteHistory(int id, Continuation<? super ApiResult<Unit>> continuation);

    public abstract Object getHistories(Continuation<? super ApiResult<? extends List<DiagramHistory>>> continuation);

    /**
     * Takes its own continuation type, unlike the other methods here, which use a plain
     * Continuation.
     */
    public abstract Object updateHistory(DiagramHistory diagramHistory, UpdateHistoryContinuation continuation);

    /**
     * The new date is passed separately from the history entry it applies to.
     */
    public abstract Object updateHistoryDate(DiagramHistory diagramHistory, LocalDateTime localDateTime, Continuation<? super ApiResult<Unit>> continuation);
}
