package app.diagram.repository;

import app.activity.ApiResult;

import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every method suspends; add, remove and update report only success or failure through
 * ApiResult<Unit>.
 */
public interface NorvoRioRepository {

    public abstract Object addCountdown(NorvoRioSource norvoRioSource, Continuation<? super ApiResult<Unit>> continuation);

    public abstract Object getCountdowns(Continuation<? super ApiResult<? extends List<NorvoRioSource>>> continuation);

    /**
     * Removal goes by id alone, so the caller must hold the id of a stored countdown.
     */
    public abstract Object removeCountdown(int id, Continuation<? super ApiResult<Unit>> continuation);

    public abstract Object updateCountdown(NorvoRioSource norvoRioSource, Continuation<? super ApiResult<Unit>> continuation);
}
