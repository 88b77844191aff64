package voice;

import androidx.annotation.NonNull;

import com.sysazo.libra.core.LibraContext;

import java.util.ArrayDeque;

/**
 * Voice playback requests of one guidance context waiting to be played, oldest first. Cleared when
 * the context is released.
 */
public final class VoicePlaybackRequestQueue {

    @NonNull
    public final LibraContext context;
    private final ArrayDeque<Object> requests = new ArrayDeque<>();

    public VoicePlaybackRequestQueue(@NonNull LibraContext context) {
        this.context = context;
    }

    public synchronized void clear() {
        requests.clear();
    }
}
