/*
 * Supplies optional session settings read from an Android Bundle. The Bundle is held in the
 * untyped bundle field, which must be assigned before any getter runs.
 */
package map.overlay;

import app.alarm.AlarmOption;
import kotlin.time.DurationUnit;
import kotlin.coroutines.Continuation;
import kotlin.time.DurationKt;
import kotlin.Unit;
import app.session.SessionConfigSource;

import android.os.Bundle;

public final class SessionConfig implements SessionConfigSource {

    public Object bundle;

    @Override
    public Boolean getSessionsEnabled() {
        Bundle bundle = (Bundle) this.bundle;
        // Each getter returns null when its key is absent, so an unset value is distinguishable
        // from false or zero.
        if (bundle.containsKey("firebase_sessions_enabled")) {
            return Boolean.valueOf(bundle.getBoolean("firebase_sessions_enabled"));
        }
        return null;
    }

    @Override
    public AlarmOption getRestartTimeout() {
        Bundle bundle = (Bundle) this.bundle;
        if (bundle.containsKey("firebase_sessions_sessions_restart_timeout")) {
            // The value is stored as whole seconds: 1800 becomes a 30-minute Duration wrapped in
            // an AlarmOption.
            return new AlarmOption(DurationKt.toDuration(bundle.getInt("firebase_sessions_sessions_restart_timeout"), DurationUnit.SECONDS));
        }
        return null;
    }

    @Override
    public Double getSamplingRate() {
        Bundle bundle = (Bundle) this.bundle;
        if (bundle.containsKey("firebase_sessions_sampling_rate")) {
            return Double.valueOf(bundle.getDouble("firebase_sessions_sampling_rate"));
        }
        return null;
    }

    @Override
    public Object initialize(Continuation continuation) {
        return Unit.INSTANCE;
    }
}
