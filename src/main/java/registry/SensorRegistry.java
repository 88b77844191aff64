package registry;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import location.provider.LocationTarget;

/**
 * Process-wide registry of the guidance service's sensor users: the location targets (sensor
 * managers), the listener registrations of the service, and callbacks told when the service
 * releases them. Users lock a list while they change it.
 */
public final class SensorRegistry {

    public interface Callback {
        void onRelease();
    }

    /** Created by the guidance service when it first starts; null before. */
    public static SensorRegistry instance;

    public final ArrayList<LocationTarget> targets = new ArrayList<>();
    public final ArrayList<Object> registrations = new ArrayList<>();
    public final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();
}
