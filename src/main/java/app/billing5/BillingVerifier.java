/*
 * Declares billing verification as a Kotlin suspend function seen from Java: the caller's
 * continuation receives an ApiResult wrapping the verification result.
 */
package app.billing5;

import kotlin.coroutines.Continuation;

import app.activity.ApiResult;
import app.billing2.BillingVerifyResult;

import com.lanretix.naviwalkplus.domainmodel.request.BillingVerifyRequest;

public interface BillingVerifier {

    Object verifyBilling(final BillingVerifyRequest request,
                         final Continuation<? super ApiResult<BillingVerifyResult>> continuation);
}
