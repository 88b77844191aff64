/*
 * Exposes purchase state as two shared flows of ApiResult-wrapped purchase lists, alongside Kotlin
 * suspend functions seen from Java, each taking a Continuation and returning either its value or
 * the coroutine suspension marker.
 */
package app.billing5;

import app.activity.ActivityProvider;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.SharedFlow;

import app.activity.ApiResult;
import app.billing6.BillingConnectResponse;
import com.lanretix.naviwalkplus.domainmodel.billing.GooglePlayBillingPurchase;

import java.util.List;

public interface StateRepository {

    SharedFlow<ApiResult<List<GooglePlayBillingPurchase>>> getFlow();

    Object saveUpdate(final Continuation<? super ApiResult<BillingConnectResponse>> continuation);

    SharedFlow<ApiResult<List<GooglePlayBillingPurchase>>> getSettingsFlow();

    Unit getCurrentState();

    Object fetchState(final Continuation<? super Unit> continuation);

    /**
     * The load type is a free string, and the interface places no limit on which values are
     * accepted.
     */
    Object loadState(final ActivityProvider activityProvider,
                     final String loadType,
                     final Continuation<? super Unit> continuation);
}
