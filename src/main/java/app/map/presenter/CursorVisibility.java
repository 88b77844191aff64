/*
 * Sealed interface with two value variants, Invisible and Visible, each holding a single boolean
 * flag. Equality uses only that flag and the variant's type, so Visible(true) and Invisible(true)
 * are never equal, while two Visible(true) objects are. Hashing takes the flag alone, so objects
 * of different variants may share a hash without being equal.
 */
package app.map.presenter;

import app.icon.VectorIconBuilders;

public sealed interface CursorVisibility {

    public static final class Invisible implements CursorVisibility {
        public final boolean isVisibleBuilding3d;

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Invisible)) {
                return false;
            }
            Invisible invisible = (Invisible) other;
            // The flag is the variant's only field, so it alone decides equality once the type
            // matches.
            return this.isVisibleBuilding3d == invisible.isVisibleBuilding3d;
        }

        @Override
        public int hashCode() {
            // The hash derives from the flag alone, which keeps it consistent with equals.
            return Boolean.hashCode(this.isVisibleBuilding3d);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("Invisible(isVisibleBuilding3d=");
            // buildString receives the prefix, the flag and the closing parenthesis to finish the
            // text.
            return VectorIconBuilders.buildString(sb, this.isVisibleBuilding3d, ')');
        }

        public Invisible(boolean isVisibleBuilding3d) {
            this.isVisibleBuilding3d = isVisibleBuilding3d;
        }
    }

    public static final class Visible implements CursorVisibility {
        public final boolean isVisibleLandmark;

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Visible)) {
                return false;
            }
            Visible visible = (Visible) other;
            // Same rule as Invisible: the type must match, then only the landmark flag is
            // compared.
            return this.isVisibleLandmark == visible.isVisibleLandmark;
        }

        @Override
        public int hashCode() {
            // The hash derives from the flag alone, matching equals.
            return Boolean.hashCode(this.isVisibleLandmark);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("Visible(isVisibleLandmark=");
            return VectorIconBuilders.buildString(sb, this.isVisibleLandmark, ')');
        }

        public Visible(boolean isVisibleLandmark) {
            this.isVisibleLandmark = isVisibleLandmark;
        }
    }
}
