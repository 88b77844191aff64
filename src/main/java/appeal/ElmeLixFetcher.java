/*
 * Suspend-style fetch of appeal frames, resumed with an ApiResult holding a list of ElmeLix.
 */
package appeal;

import app.activity.ApiResult;

import com.lanretix.naviwalkplus.domainmodel.elmelix.ElmeLix;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ElmeLixFetcher {
    Object fetchAppealFrames(Continuation<? super ApiResult<? extends List<ElmeLix>>> continuation);
}
