/*
 * Holds the local variables of a suspended fetchStopStations call on a SydeLiaRepository so the
 * call can pick up where it stopped. On each resume it records the incoming result and re-enters
 * that same method with itself as the continuation.
 */
package app.repository.diagram;

import java.util.Collection;
import java.util.Iterator;

import app.activity.Placeholder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Saved state for fetchStopStations between its suspension points.
 */
@DebugMetadata(c = "com.lanretix.naviwalkplus.domain.repository.diagram.SydeLiaRepository", f = "SydeLiaRepository.kt", l = {88, 97, 100}, m = "fetchStopStations")
public final class SydeLiaListContinuation extends ContinuationImpl {
    public final SydeLiaRepository owner;
    public Collection result;
    public SydeLiaRepository repository;
    public int labelFlags;
    public Placeholder request;
    public Collection stations;
    public Iterator iterator;
    public Object rawResult;

    public SydeLiaListContinuation(SydeLiaRepository owner, Continuation<? super SydeLiaListContinuation> completion) {
        super((Continuation) completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.rawResult = result;
        // Setting the sign bit of labelFlags marks this object as a resumption, so under the usual
        // Kotlin coroutine convention fetchStopStations carries on with it instead of starting a
        // fresh call.
        this.labelFlags |= Integer.MIN_VALUE;
        return this.owner.fetchStopStations(null, null, this);
    }
}
