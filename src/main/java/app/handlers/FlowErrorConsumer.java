package app.handlers;

import app.cache.CacheClient;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.maybe.MaybeEmpty;

public final class FlowErrorConsumer implements Consumer {
    public final Object stateHolder;

    /**
     * stateHolder must be a CacheClient, because accept casts it without a check.
     */
    public FlowErrorConsumer(Object obj) {
        this.stateHolder = obj;
    }

    @Override
    public void accept(Object obj) {
        // On error the cached source is reset to an empty one
        ((CacheClient) this.stateHolder).setCached(MaybeEmpty.INSTANCE);
    }
}
