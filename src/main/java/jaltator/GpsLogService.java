package jaltator;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

/**
 * The GPS log service the guidance binds to. Logging GPS fixes to storage is a device-side job
 * not rebuilt here: this service keeps the settings it is given and logs nothing.
 */
public class GpsLogService extends Service {

    /** Logging settings. */
    public static final class Config {
        /** Interval between two logged fixes. */
        public long intervalMillis;
    }

    /** Writes the log with a config. */
    public static final class Logger {
        public final Config config = new Config();
        public Config applied;

        public void applyConfig(Config config) {
            this.applied = config;
        }
    }

    /** Hands the bound service to the client. */
    public final class LocalBinder extends Binder {
        public GpsLogService getService() {
            return GpsLogService.this;
        }
    }

    public final Logger logger = new Logger();
    /** Radius within which fixes are logged. */
    public int radius;
    private final IBinder binder = new LocalBinder();

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
