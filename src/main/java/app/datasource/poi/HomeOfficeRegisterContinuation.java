/*
 * Holds the state of a suspended HomeOfficeRemoteSource.register call; remoteSource is fixed at
 * construction and is the object that resuming calls back into.
 */
package app.datasource.poi;

import com.lanretix.naviwalkplus.domainmodel.Coordinate;
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType;
import app.style.TextValue;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.infra.datasource.api.poi.HomeOfficeRemoteSource", f = "HomeOfficeRemoteSource.kt", l = {21}, m = "register")
public final class HomeOfficeRegisterContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int stateLabel;
    public HomeOfficeRemoteSource api;
    public Coordinate coordinate;
    public TextValue repository;
    public HomeOfficeType homeOfficeType;
    public final HomeOfficeRemoteSource remoteSource;

    public HomeOfficeRegisterContinuation(HomeOfficeRemoteSource homeOfficeRemoteSource, kotlin.coroutines.Continuation<? super HomeOfficeRegisterContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.remoteSource = homeOfficeRemoteSource;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of stateLabel leaves its lower bits intact, so register sees a
        // negative label. Register is then called again with null for its three value arguments
        // and this object as the continuation, so the stored result reaches it only through this
        // instance.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.remoteSource.register(null, null, null, this);
    }
}
