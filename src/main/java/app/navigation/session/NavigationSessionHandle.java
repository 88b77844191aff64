package app.navigation.session;

import ke.T_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface NavigationSessionHandle {
    /**
     * Suspends the caller until the session completes, then resumes with Unit.
     */
    Object awaitCompletion(Continuation<? super Unit> continuation);

    T_2 observeState();

    Unit stop();
}
