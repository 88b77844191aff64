/*
 * Publishes a set of lines as one newline-joined string through a StateFlow that starts at null.
 */
package app.flow4;

import kotlin.collections.CollectionsKt;

import java.util.LinkedHashSet;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class MessageLog {

    public final MutableStateFlow lines;

    /**
     * Refers to the same MutableStateFlow object as lines.
     */
    public final MutableStateFlow linesFlow;

    public MessageLog() {
        MutableStateFlow stateFlow = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
        this.lines = stateFlow;
        this.linesFlow = stateFlow;
    }

    public final void publishLines(LinkedHashSet linkedHashSet) {
        MutableStateFlow stateFlow;
        // A LinkedHashSet iterates in insertion order, so the lines keep the order they were added
        // in. The -1 limit means nothing is truncated, so the "..." marker never appears.
        String joined = CollectionsKt.joinToString(linkedHashSet, "\n", "", "", -1, "...", null);
        // Retry until the compare-and-set replaces the current value.
        do {
            stateFlow = this.lines;
        } while (!stateFlow.compareAndSet(stateFlow.getValue(), joined));
    }
}
