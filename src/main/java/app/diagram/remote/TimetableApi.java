/*
 * Three Retrofit suspend calls that all post to the same timetable search endpoint and differ only
 * in the query parameters they add and in the DiagramDetail subtype the reply is parsed into.
 */
package app.diagram.remote;

import retrofit2.Response;

import retrofit2.http.POST;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail;

public abstract interface TimetableApi
{
  @POST("json/timetable/search")
  public abstract Object getTimetable(@Query("nodeId") String paramString1, @Query("linkId") String paramString2, @Query("upDown") String paramString3, Continuation<? super Response<DiagramDetail.Normal>> paramContinuation2);

  /**
   * Adding the date parameter makes the reply parse as DiagramDetail.SpecifiedDate instead of
   * Normal.
   */
  @POST("json/timetable/search")
  public abstract Object getTimetableByDate(@Query("nodeId") String paramString1, @Query("linkId") String paramString2, @Query("upDown") String paramString3, @Query("date") String paramString4, Continuation<? super Response<DiagramDetail.SpecifiedDate>> paramContinuation2);

  /**
   * The days count is sent as text after date, and the reply uses the same SpecifiedDate type as
   * the date-only call.
   */
  @POST("json/timetable/search")
  public abstract Object getTimetableByDays(@Query("nodeId") String paramString1, @Query("linkId") String paramString2, @Query("upDown") String paramString3, @Query("date") String paramString4, @Query("days") int paramInt, Continuation<? super Response<DiagramDetail.SpecifiedDate>> paramContinuation2);
}
