/*
 * Models authentication progress with three nested states: a NotStarted singleton, a Done
 * singleton, and InProgress, which carries the AuthEvent being handled. Of these three, only Done
 * answers isDone with true.
 */
package app.auth;

public interface AuthState {
    boolean isDone();

    final class NotStarted implements AuthState {
        /**
         * NotStarted defines no equals, so comparisons depend on identity with this shared
         * instance.
         */
        public static final NotStarted instance = new NotStarted();

        @Override
        public final boolean isDone() {
            // Never true for this state.
            return (Object) this instanceof Done;
        }
    }

    final class Done implements AuthState {
        /**
         * Done defines no equals either, so check for it with instanceof or by identity with this
         * instance.
         */
        public static final Done instance = new Done();

        @Override
        public final boolean isDone() {
            return true;
        }
    }

    final class InProgress implements AuthState {
        public final AuthEvent authType;

        public InProgress(AuthEvent authType) {
            this.authType = authType;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            // Equality is by value so that two InProgress states for the same event compare equal
            // even when they are separate instances.
            if (!(o instanceof AuthState.InProgress)) return false;

            AuthState.InProgress inProgress = (InProgress) o;
            // authType is compared by reference, which matches hashCode below only when equal
            // authTypes are the same object.
            return authType == inProgress.authType;
        }

        @Override
        public final int hashCode() {
            // A null authType makes this throw NullPointerException, while equals still works.
            return authType.hashCode();
        }

        @Override
        public final boolean isDone() {
            // Never true for this state.
            return (Object) this instanceof Done;
        }

        @Override
        public final String toString() {
            return "InProgress(authType=" + authType + ")";
        }
    }
}
