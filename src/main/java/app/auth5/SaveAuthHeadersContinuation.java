package app.auth5;

import com.lanretix.naviwalkplus.domainmodel.auth.HeaderField;

import java.util.Map;

/**
 * Keeps the locals of sendHeaders, such as headers and the response index, between
 * suspensions so the call can carry on later.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.domain.repository.auth.AuthStoreRepository", f = "AuthStoreRepository.kt", l = {48, 52, 55, 58, 61, 64, 67}, m = "saveResponseAuthHeaders")
public final class SaveAuthHeadersContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int index;
    public Object result;
    public int resultState;
    public HeaderRepository savedRepository;
    public final HeaderRepository repository;
    public Map authHeaders;
    public HeaderField[] responses;
    public int responseIndex;

    public SaveAuthHeadersContinuation(HeaderRepository repository, kotlin.coroutines.Continuation<? super SaveAuthHeadersContinuation> completion) {
        super((kotlin.coroutines.Continuation) completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Flags the call as a resumption of this continuation.
        this.resultState |= 0x80000000;
        // Re-enters sendHeaders with the saved headers and this object, so it continues from
        // the state saved here.
        return repository.sendHeaders(authHeaders, this);
    }
}
