/*
 * Declares asynchronous timetable fetches between two string keys in a direction. fetch yields a
 * DiagramDetail.Normal, while fetchWithDate and fetchWithDays also take a date-time and yield a
 * DiagramDetail.SpecifiedDate. Each outcome is wrapped in ApiResult and delivered through the
 * continuation.
 */
package app.diagram.repository;

import app.activity.ApiResult;

import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail;
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType;

import java.time.LocalDateTime;

import kotlin.coroutines.Continuation;

public interface TransportSearchRepository {

    /**
     * The timetable of the given date.
     */
    public abstract Object fetchWithDate(String first, String second, TransportDirectionType transportDirectionType, LocalDateTime localDateTime, Continuation<? super ApiResult<DiagramDetail.SpecifiedDate>> continuation);

    /**
     * The timetable from the given date on, over more than one day.
     */
    public abstract Object fetchWithDays(String first, String second, TransportDirectionType transportDirectionType, LocalDateTime localDateTime, Continuation<? super ApiResult<DiagramDetail.SpecifiedDate>> continuation);

    /**
     * Takes no date, which is why its result type differs from that of the two dated variants.
     */
    public abstract Object fetch(String first, String second, TransportDirectionType transportDirectionType, Continuation<? super ApiResult<DiagramDetail.Normal>> continuation);
}
