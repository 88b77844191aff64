package util;

import androidx.annotation.Nullable;

/**
 * Type lookups shared by the guidance services: an object is handed out as the asked type only
 * when it is one, else null. Its class also serves as the lock for the services' file writes.
 */
public final class ServiceRegistry {

    public static final String TAG = "ServiceRegistry";

    /** Name of the class the services register under. */
    public static final String name = ServiceRegistry.class.getName();

    private ServiceRegistry() {
    }

    /** The object as type, or null when it is null or of another type. */
    @Nullable
    public static <T> T lookup(Class<T> type, @Nullable Object object) {
        return type.isInstance(object) ? type.cast(object) : null;
    }

    /** Same as lookup. */
    @Nullable
    public static <T> T castOrNull(Class<T> type, @Nullable Object object) {
        return lookup(type, object);
    }
}
