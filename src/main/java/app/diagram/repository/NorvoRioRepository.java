/*
 * Declares asynchronous storage for NorvoRioSource entries: inserting one, listing them by time,
 * deleting one and trimming to a count. Each outcome is wrapped in ApiResult and delivered through
 * the continuation.
 */
package app.diagram.repository;

import app.activity.ApiResult;

import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface NorvoRioRepository {

    public abstract Object delete(NorvoRioSource norvoRioSource, Continuation<? super ApiResult<Unit>> continuation);

    public abstract Object loadOrderByTime(Continuation<? super ApiResult<? extends List<NorvoRioSource>>> continuation);

    /**
     * Keeps the newest size countdowns and removes the older ones.
     */
    public abstract Object deleteOld(int size, Continuation<? super ApiResult<Unit>> continuation);

    /**
     * Takes no limit, so the stored list only shrinks when deleteOld is called.
     */
    public abstract Object insert(NorvoRioSource norvoRioSource, Continuation<? super ApiResult<Unit>> continuation);
}
