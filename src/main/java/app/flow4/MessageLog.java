package app.flow4;

import Kd.D_2;

import java.util.LinkedHashSet;

import ke.g0_2;
import ke.h0_2;

public final class MessageLog {

    public final g0_2 lines;

    /**
     * The same flow object as lines, kept under a second name.
     */
    public final g0_2 linesFlow;

    public MessageLog() {
        // Starts at null, so collectors see null until the first publish.
        g0_2 stateFlow = h0_2.a(null);
        this.lines = stateFlow;
        this.linesFlow = stateFlow;
    }

    public final void publishLines(LinkedHashSet linkedHashSet) {
        g0_2 stateFlow;
        // Entries are joined with newlines in the set's insertion order. An empty set gives an
        // empty string.
        String joined = D_2.P(linkedHashSet, "\n", null, null, null, 62);
        // Retry until the compare-and-set replaces the current value.
        do {
            stateFlow = this.lines;
        } while (!stateFlow.f(stateFlow.getValue(), joined));
    }
}
