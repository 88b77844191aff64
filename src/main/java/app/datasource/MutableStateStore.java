/*
 * Keeps the current AuthState in a MutableStateFlow that starts as NotStarted. load reads the
 * latest value, and observeData replaces it.
 */
package app.datasource;

import app.auth.AuthState;

import domain.repository.DataLoader;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class MutableStateStore implements DataLoader {
    public final CoroutineScope scope;
    public final MutableStateFlow stateFlow;

    public MutableStateStore(CoroutineScope coroutineScope) {
        this.scope = coroutineScope;
        this.stateFlow = StateFlowKt.MutableStateFlow(AuthState.NotStarted.instance);
    }

    @Override
    public final AuthState load() {
        return (AuthState) this.stateFlow.getValue();
    }

    @Override
    public final Unit observeData(AuthState authState) {
        MutableStateFlow mutableStateFlow;
        Object value;
        // Retries compareAndSet until no other writer changed the value between the read and the
        // swap. The given state therefore always ends up stored, and the previous value is
        // discarded.
        do {
            mutableStateFlow = this.stateFlow;
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, authState));
        return Unit.INSTANCE;
    }
}
