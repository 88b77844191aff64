package speech;

/**
 * Playback flags of a guide's kind (MediaGuideBase#kind). The kind is itself the set of flags.
 */
public final class SpeechFlags {

    /** The guide is dropped when the audio focus is given up (AudioFocusController). */
    public static final int FLAG_STOP_ON_FOCUS_LOSS = 0x1;

    private SpeechFlags() {
    }

    public static int flagsOf(int kind) {
        return kind;
    }
}
