package app.di2;

import android.app.Application;
import app.base.BaseResult;
import app.convert.DataConverter;
import app.data.ActivityTracker;
import app.rx.Emitter;
import app.rx.Stream;
import app.rx.StreamBuffer;
import app.rx.StreamConsumer;
import app.rx.StreamSource;
import util.supplier.Supplier2;

/**
 * Each call creates a tracker, shares a buffered stream of its emitter and registers the tracker
 * for activity lifecycle callbacks.
 */
public final class ActivityTrackerProvider implements Supplier2 {
    public final EmptyModule module;
    public final Supplier2<Application> applicationProvider;

    public ActivityTrackerProvider(EmptyModule emptyModule, Supplier2<Application> appSupplier) {
        this.module = emptyModule;
        this.applicationProvider = appSupplier;
    }

    @Override
    public final Object get() {
        Application application = this.applicationProvider.get();

        this.module.getClass();

        ActivityTracker tracker = new ActivityTracker();
        Emitter emitter = tracker.emitter;
        emitter.getClass();

        StreamSource streamSource1 = new StreamSource<>(emitter);

        int bufSize = BaseResult.bufferSize;

        // StreamBuffer needs a positive buffer size.
        DataConverter.requirePositive(bufSize, "bufferSize");

        StreamBuffer buffer2 = new StreamBuffer(streamSource1, bufSize);

        Stream result = buffer2.share();

        StreamConsumer consumer = new StreamConsumer();

        // The consumer subscribes before the tracker is registered, so the shared stream already
        // has a subscriber when the first callback arrives.
        result.subscribe(consumer);

        application.registerActivityLifecycleCallbacks(tracker);

        return result;
    }
}
