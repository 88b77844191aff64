/*
 * Continuation state for a suspending HomeOfficeRepository call. It keeps the step label, the last
 * resume value and a saved repository across suspension points, and invokeSuspend re-enters the
 * repository with this object.
 */
package app.navigation.model;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.lanretix.naviwalkplus.domain.repository.poi.HomeOfficeRepository", f = "HomeOfficeRepository.kt", l = {49,
        50}, m = "register")
public final class HomeOfficeRegisterContinuation extends ContinuationImpl {
    public int label;
    public final HomeOfficeRepository repository;
    public Object result2;
    // Lets the suspend function restore its repository reference after resuming.
    public HomeOfficeRepository savedRepository;

    public HomeOfficeRegisterContinuation(HomeOfficeRepository homeOfficeRepository, Continuation<? super HomeOfficeRegisterContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = homeOfficeRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored before re-entry so the next step can read the value or failure produced by the
        // previous one.
        this.result2 = obj;
        // Sign bit tells register() that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.repository.search(null, null, null, this);
    }
}
