/*
 * Handle to a running session: wait for it to end, observe its state, or stop it.
 */
package app.navigation.session;

import kotlinx.coroutines.flow.StateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface NavigationSessionHandle {
    Object awaitCompletion(Continuation<? super Unit> continuation);

    StateFlow observeState();

    Unit stop();
}
