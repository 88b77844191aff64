/*
 * Models a landmark's visibility as two cases: a stateless Invisible with a shared INSTANCE, and a
 * Visible that carries one boolean. Both implement value equality, so callers can compare cases
 * with equals instead of identity. Visible(true) and Visible(false) are distinct values. Every
 * Invisible equals every other Invisible, not only INSTANCE.
 */
package app.map2;

import app.icon.VectorIconBuilders;

public interface LandmarkVisibility {

    public static final class Invisible implements LandmarkVisibility {

        public static final LandmarkVisibility.Invisible INSTANCE = new LandmarkVisibility.Invisible();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Any Invisible object counts as equal, including ones built apart from INSTANCE.
            if (!(obj instanceof LandmarkVisibility.Invisible)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // A constant hash is consistent with equals here, because all Invisible objects are
            // equal to each other.
            return -190027911;
        }

        @Override
        public final String toString() {
            return "Invisible";
        }
    }

    public static final class Visible implements LandmarkVisibility {
        public final boolean isVisibleLandmark;

        public Visible(boolean isVisibleLandmark) {
            this.isVisibleLandmark = isVisibleLandmark;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LandmarkVisibility.Visible)) {
                return false;
            }
            // Equality depends only on the flag, so two Visible(true) objects are equal.
            return this.isVisibleLandmark == ((LandmarkVisibility.Visible) obj).isVisibleLandmark;
        }

        @Override
        public final int hashCode() {
            return Boolean.hashCode(this.isVisibleLandmark);
        }

        @Override
        public final String toString() {
            return VectorIconBuilders.buildString(new StringBuilder("Visible(isVisibleLandmark="), this.isVisibleLandmark, ')');
        }
    }
}
