/*
 * Declares two form-encoded POST endpoints under html/mileage/stepcount. Each takes a map of form
 * fields and a continuation, so Kotlin callers can treat it as a suspending call that yields the
 * raw string response.
 */
package app.mileage.stepcount;

import java.util.Map;

import kotlin.coroutines.Continuation;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StepCountApi {

    @FormUrlEncoded
    @POST("html/mileage/stepcount/exchange")
    Object exchangeStepCount(@FieldMap Map<String, String> map, Continuation<? super Response<String>> continuation);

    @FormUrlEncoded
    @POST("html/mileage/stepcount/top")
    Object fetchStepCountTop(@FieldMap Map<String, String> map, Continuation<? super Response<String>> continuation);
}
