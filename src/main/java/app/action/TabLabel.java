/*
 * Abstract label type whose subclasses each return a string from getLabel. ViaLabel derives its
 * label from an index. ConstantLabelA and ConstantLabelB return the fixed strings "g" and "s".
 */
package app.action;

import androidx.compose.runtime.internal.StabilityInferred;
import app.log.MinSdkProvider;
import app.log.SessionListMapper;

public abstract class TabLabel {
    public abstract String getLabel();

    @StabilityInferred(parameters = 1)
    public static final class ViaLabel extends TabLabel {
        /**
         * Sole input to equals and hashCode; label is derived from it in the constructor.
         */
        public final int index;
        public final String label;

        @Override // app.action.TabLabel
        public String getLabel() {
            return this.label;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ViaLabel)) {
                return false;
            }
            ViaLabel viaLabel = (ViaLabel) other;
            // Compares index only, so the stored label plays no part in equality.
            return this.index == viaLabel.index;
        }

        @Override
        public int hashCode() {
            // Integer.hashCode returns the int itself, so ViaLabel(3) hashes to 3.
            return Integer.hashCode(this.index);
        }

        @Override
        public String toString() {
            return MinSdkProvider.appendIntAndChar(new StringBuilder("Via(index="), this.index, ')');
        }

        public ViaLabel(int i) {
            this.index = i;
            // Computed once here by SessionListMapper.appendNumber from the index and "via". The
            // field is final, so it never changes afterwards.
            this.label = SessionListMapper.appendNumber(i, "via");
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class ConstantLabelA extends TabLabel {
        public static final String label = "g";
        /**
         * With no equals override, separate objects compare by identity, so use this shared
         * instance.
         */
        public static final ConstantLabelA instance = new ConstantLabelA();

        @Override // app.action.TabLabel
        public String getLabel() {
            return label;
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class ConstantLabelB extends TabLabel {
        public static final String label = "s";
        /**
         * Shared instance, for the same identity-equality reason as ConstantLabelA.
         */
        public static final ConstantLabelB instance = new ConstantLabelB();

        @Override // app.action.TabLabel
        public String getLabel() {
            return label;
        }
    }
}
