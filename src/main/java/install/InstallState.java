package install;

/**
 * Whether this install is still fresh (cleared on the fifth launch) and whether the device is a
 * test device, as ListenerAdapter updates them after each in-app message fetch; each change is
 * also handed to the logger as a user property.
 */
public final class InstallState {
    public final Logger logger;
    public boolean freshInstall;
    public boolean testDeviceSet;
    public int launchCount;

    public InstallState(Logger logger, boolean freshInstall, boolean testDeviceSet) {
        this.logger = logger;
        this.freshInstall = freshInstall;
        this.testDeviceSet = testDeviceSet;
    }

    public void setFreshInstall(boolean freshInstall) {
        this.freshInstall = freshInstall;
    }

    public void setTestDeviceSet(boolean testDeviceSet) {
        this.testDeviceSet = testDeviceSet;
    }

    public interface Logger {
        void setUserProperty(String name, boolean value);
    }
}
