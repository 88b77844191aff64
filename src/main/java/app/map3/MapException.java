package app.map3;

public final class MapException extends Exception {

    public final Outcome outcome;

    public MapException(Outcome outcome) {
        this.outcome = outcome;
    }

    /**
     * isSuccessful is true exactly for outcomes implementing Completed: Accepted, Cancelled and
     * Rejected return true.
     */
    public interface Outcome {
        boolean isSuccessful();

        /** The location service is off: a reason the user can mend in the settings. */
        Outcome.Retryable Completed = Outcome.Retryable.INSTANCE != null
                ? Outcome.Retryable.INSTANCE : new Outcome.Retryable();

        /** The location permission is not granted. */
        Outcome.Cancelled Canceled = Outcome.Cancelled.INSTANCE != null
                ? Outcome.Cancelled.INSTANCE : new Outcome.Cancelled();

        /** True for the reasons the user can mend in the device settings. */
        default boolean isRecoverable() {
            return this instanceof MapException.Retryable;
        }

        final class Accepted implements Completed, MapException.Retryable {
            public static final Outcome.Accepted INSTANCE = new Outcome.Accepted();

            @Override
            public final boolean isSuccessful() {
                return true;
            }
        }

        final class Retryable implements MapException.Retryable {
            public static final Outcome.Retryable INSTANCE = Outcome.Completed != null
                    ? Outcome.Completed : new Outcome.Retryable();

            @Override
            public final boolean isSuccessful() {
                // Always false, since this class does not implement Completed; making it Completed
                // would flip the result.
                return (Object) this instanceof Completed;
            }
        }

        final class Cancelled implements Completed, MapException.Retryable {
            public static final Outcome.Cancelled INSTANCE = Outcome.Canceled != null
                    ? Outcome.Canceled : new Outcome.Cancelled();

            @Override
            public final boolean isSuccessful() {
                return true;
            }
        }

        final class Rejected implements Completed {
            public static final Outcome.Rejected INSTANCE = new Outcome.Rejected();

            @Override
            public final boolean isSuccessful() {
                return true;
            }
        }

        final class Failed implements Outcome {
            public static final Outcome.Failed INSTANCE = new Outcome.Failed();

            @Override
            public final boolean isSuccessful() {
                // Always false for the same reason as Retryable.
                return (Object) this instanceof Completed;
            }
        }
    }

    public interface Completed extends Outcome {}

    /**
     * The reasons the user can mend in the device settings: Accepted (only an approximate
     * location), Outcome.Retryable (location service off) and Cancelled (no permission).
     */
    public sealed interface Retryable extends Outcome
            permits Outcome.Accepted, Outcome.Retryable, Outcome.Cancelled {}

}
