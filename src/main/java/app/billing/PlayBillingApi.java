/*
 * Declares a Retrofit suspend endpoint that posts a map of form-encoded fields to the Google Play
 * billing payment path and returns the HTTP response around a BillingVerifyResponse.
 */
package app.billing;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.lanretix.naviwalkplus.infra.response.billing.BillingVerifyResponse;

import java.util.HashMap;

public interface PlayBillingApi {

    @FormUrlEncoded
    @POST("purchase/google/playbilling/payment")
    Object verifyPurchase(@FieldMap HashMap<String, String> paramMap, Continuation<? super Response<BillingVerifyResponse>> continuation2);
}
