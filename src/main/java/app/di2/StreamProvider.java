package app.di2;

import app.data.StreamHolder;
import app.rx.Stream;
import app.util.ArrayUtils;
import app.util.json.JsonHelper;
import util.supplier.Supplier2;

/**
 * Hands out the stream of the StreamHolder from sourceProvider. Nothing is cached, so each get()
 * asks the source again.
 */
public final class StreamProvider implements Supplier2 {
    public final JsonHelper module;
    public final Supplier2<StreamHolder> sourceProvider;

    public StreamProvider(JsonHelper jsonHelper, Supplier2<StreamHolder> supplier) {
        this.module = jsonHelper;
        this.sourceProvider = supplier;
    }

    @Override
    public final Object get() {
        StreamHolder holderInstance = sourceProvider.get();
        // getClass() throws NullPointerException if module is null.
        this.module.getClass();

        Stream componentCache = holderInstance.stream;

        ArrayUtils.checkNotNull(componentCache);
        return componentCache;
    }
}
