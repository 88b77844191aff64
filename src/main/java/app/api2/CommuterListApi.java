package app.api2;

import kotlin.coroutines.Continuation;

import Qe.C;

import Se.o_2;

import com.lanretix.naviwalkplus.domainmodel.route.CommuterPassList;

public interface CommuterListApi {
    /**
     * Fetches the commuter pass list and delivers the result through the continuation.
     */
    @o_2("json/mycommuter/commuterlist")
    Object fetchCommuterPasses(Continuation<? super C<CommuterPassList>> continuation);
}
