package service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;

import java.util.HashMap;

import event.EventSource;
import jaltator.GpsLogService;

/**
 * Connections to the app's own services, keyed by a bit; the keys within bindMask are bound. The
 * GPS log service has bit 4.
 */
public final class ServiceBinder {

    public static final int GPS_LOG = 4;

    public enum State {
        UNBIND,
        CONNECT,
        BIND
    }

    /** One service connection and its state. */
    public static final class Connection implements ServiceConnection {
        public final Class<?> serviceClass;
        public State state = State.UNBIND;
        public IBinder binder;

        public Connection(Class<?> serviceClass) {
            this.serviceClass = serviceClass;
        }

        public Intent createIntent(Context context) {
            return new Intent(context, serviceClass);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            state = State.BIND;
            binder = service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            state = State.UNBIND;
            binder = null;
        }
    }

    public final Context context;
    public final EventSource.Observer observer;
    public final HashMap<Integer, Connection> connections = new HashMap<>();
    public int bindMask = GPS_LOG;
    public State state = State.UNBIND;

    public ServiceBinder(@NonNull Context context, @NonNull EventSource.Observer observer) {
        this.context = context;
        this.observer = observer;
        connections.put(GPS_LOG, new Connection(GpsLogService.class));
    }

    /**
     * BIND when every connection within bindMask is bound, UNBIND when none is bound or
     * connecting, else CONNECT.
     */
    public State updateState() {
        boolean all = true;
        boolean any = false;
        for (Integer key : connections.keySet()) {
            if (0 == (key & bindMask)) {
                continue;
            }
            State s = connections.get(key).state;
            all &= s == State.BIND;
            any |= s != State.UNBIND;
        }
        state = !any ? State.UNBIND : all ? State.BIND : State.CONNECT;
        return state;
    }
}
