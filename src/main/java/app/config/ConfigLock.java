package app.config;

/**
 * The lock that guards changes to the request configuration (service URL, headers). Senders take
 * and release it just before a request goes out, so that they wait for a change in progress.
 */
public final class ConfigLock {

    public static final Object lock = new Object();

    private ConfigLock() {
    }
}
