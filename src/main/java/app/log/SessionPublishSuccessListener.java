/*
 * Wraps one target object that serves one of two uses. publish reads it as a Provider of a
 * TransportFactory and sends a SessionEvent as UTF-8 JSON over the FIREBASE_APPQUALITY_SESSION
 * transport. onSuccess reads it as a Function1 and passes the task result on. Calling the method
 * that does not match the target throws ClassCastException.
 */
package app.log;

import com.google.android.gms.tasks.OnSuccessListener;
import async.Provider;

import kotlin.jvm.functions.Function1;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.TransportFactory;
import com.google.firebase.sessions.SessionEvent;
import com.google.firebase.sessions.SessionEvents;

import java.nio.charset.StandardCharsets;

public final class SessionPublishSuccessListener implements OnSuccessListener {

    // Holds either the transport factory provider or the success callback, depending on use.
    public final Object target;

    /**
     * The constructor does not check which of the two kinds it is given.
     */
    public SessionPublishSuccessListener(Object obj) {
        this.target = obj;
    }

    /**
     * Gets the factory from the provider on each call, builds the transport with encode as its
     * transformer, and schedules the event. The schedule callback drops any exception, so failures
     * never reach the caller.
     */
    public void publish(SessionEvent sessionEvent) {
        ((TransportFactory) ((Provider) this.target).get()).getTransport("FIREBASE_APPQUALITY_SESSION", SessionEvent.class, Encoding.of("json"), this::encode)
                .schedule(Event.ofData(sessionEvent), exception -> { });
    }

    // The event goes out as the sessions library's JSON, in UTF-8.
    private byte[] encode(SessionEvent sessionEvent) {
        return SessionEvents.INSTANCE.getSESSION_EVENT_ENCODER$com_google_firebase_firebase_sessions().encode(sessionEvent)
                .getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void onSuccess(Object obj) {
        ((Function1) this.target).invoke(obj);
    }

}
