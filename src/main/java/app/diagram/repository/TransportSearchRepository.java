package app.diagram.repository;

import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType;

import java.time.LocalDateTime;

import kotlin.coroutines.Continuation;

public interface TransportSearchRepository {

    /**
     * Unlike the two searches below, this one takes a kotlin.coroutines.jvm.internal.ContinuationImpl continuation instead of a plain
     * Continuation.
     */
    public abstract Object searchTimetable(String first, String second, TransportDirectionType transportDirectionType, LocalDateTime localDateTime, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    public abstract Object searchRoute(String first, String second, TransportDirectionType transportDirectionType, LocalDateTime localDateTime, Continuation continuation);

    /**
     * No date-time is passed here, only the two names and the direction.
     */
    public abstract Object searchTransitOptions(String first, String second, TransportDirectionType transportDirectionType, SearchTransitOptionsContinuation continuation);
}
