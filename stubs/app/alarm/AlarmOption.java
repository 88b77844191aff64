package app.alarm;

/**
 * Stands in for a boxed kotlin.time.Duration (Java code cannot box one): the raw duration value
 * that kotlin.time.DurationKt.toDuration returns.
 */
public final class AlarmOption {
    public final long rawValue;

    public AlarmOption(long rawValue) {
        this.rawValue = rawValue;
    }
}
