/*
 * Builds a ForegroundNotifier, turns its foreground BehaviorSubject into a published Flowable that
 * is already connected, and registers the notifier for the application's activity lifecycle. Each
 * get() makes a new notifier and registers one more lifecycle callback on the application. Because
 * the stream is connected at once, it follows the subject before any subscriber arrives.
 */
package app.di2;

import android.app.Application;
import com.google.firebase.inappmessaging.internal.ForegroundNotifier;
import io.reactivex.Flowable;
import io.reactivex.flowables.ConnectableFlowable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableFromObservable;
import io.reactivex.internal.operators.flowable.FlowablePublishAlt;
import io.reactivex.internal.util.ConnectConsumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.BehaviorSubject;
import util.supplier.Supplier2;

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

        ForegroundNotifier tracker = new ForegroundNotifier();
        BehaviorSubject emitter = tracker.foregroundSubject;
        emitter.getClass();

        FlowableFromObservable streamSource1 = new FlowableFromObservable<>(emitter);

        int bufSize = Flowable.bufferSize();

        // FlowablePublishAlt needs a positive buffer size.
        ObjectHelper.verifyPositive(bufSize, "bufferSize");

        // FlowablePublishAlt shares one upstream subscription among all subscribers. onAssembly
        // applies any RxJava assembly hook that is installed.
        FlowablePublishAlt buffer2 = new FlowablePublishAlt(streamSource1, bufSize);

        ConnectableFlowable result = RxJavaPlugins.onAssembly(buffer2);

        ConnectConsumer consumer = new ConnectConsumer();

        // connect subscribes to the subject immediately. ConnectConsumer only keeps the resulting
        // disposable, which is not returned to the caller.
        result.connect(consumer);

        // Registration comes after connecting, so lifecycle events from this point on reach a
        // stream that is already subscribed.
        application.registerActivityLifecycleCallbacks(tracker);

        return result;
    }
}
