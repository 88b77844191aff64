package app.log;

import com.google.android.gms.tasks.OnSuccessListener;
import async.Provider;

import kotlin.jvm.functions.Function1;

import runtime.EventScheduleCallback;
import transport.EventPriority;
import transport.EventTransportFactory;
import transport.PayloadEncoding;
import transport.TransportEvent;

/**
 * One class serves two roles; which method is valid depends on what target holds.
 */
public final class SessionPublishSuccessListener implements OnSuccessListener {

    // Holds either the transport factory provider or the success callback, depending on use.
    public final Object target;

    public SessionPublishSuccessListener(Object obj) {
        this.target = obj;
    }

    /**
     * Only valid when target is a Provider of EventTransportFactory; otherwise the cast throws.
     */
    public void publish(SessionEvent sessionEvent) {
        ((EventTransportFactory) ((Provider) this.target).get()).getTransport("FIREBASE_APPQUALITY_SESSION", new PayloadEncoding("json"), new AlarmFlagBuilder(this))
                .schedule(new TransportEvent<>(sessionEvent, EventPriority.DEFAULT, null), new EventScheduleCallback());
    }

    /**
     * Only valid when target is a Function1, otherwise ClassCastException.
     */
    @Override
    public void onSuccess(Object obj) {
        ((Function1) this.target).invoke(obj);
    }

}
