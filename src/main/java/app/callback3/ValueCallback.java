package app.callback3;

import app.activity.ApiResult;
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberStateRequestResponse;
import kotlin.coroutines.Continuation;

/**
 * Callback that turns a string value into a result, delivered through the continuation.
 */
public interface ValueCallback {
    Object process(String value, Continuation<? super ApiResult<MemberStateRequestResponse>> context);
}
