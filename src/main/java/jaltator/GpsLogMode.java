package jaltator;

/**
 * Modes of the GPS log.
 */
public final class GpsLogMode {

    /** Travel mode the logged fixes are matched for. */
    public enum MatchState {
        WALK
    }

    private GpsLogMode() {
    }
}
