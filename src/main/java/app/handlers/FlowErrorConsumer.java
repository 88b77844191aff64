package app.handlers;

import g3.U_2;
import g3.W_2;

public final class FlowErrorConsumer implements qd.b_2 {
    public final Object stateHolder;

    /**
     * stateHolder must be a W_2, because accept casts it without a check.
     */
    public FlowErrorConsumer(Object obj) {
        this.stateHolder = obj;
    }

    @Override
    public void accept(Object obj) {
        // On error the cached source is reset to an empty one
        ((W_2) this.stateHolder).c = (ld.i<U_2>) (ld.i) xd.d.a;
    }
}
