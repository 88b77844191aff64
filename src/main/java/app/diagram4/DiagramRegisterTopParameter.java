/*
 * Immutable value holding two display flags, and it is compared, hashed and printed by those two
 * flags alone.
 */
package app.diagram4;

import androidx.compose.runtime.internal.StabilityInferred;

import app.icon.VectorIconBuilders;

@StabilityInferred(parameters = 1)
public final class DiagramRegisterTopParameter {
    public final boolean shouldShowMemberFunction;
    public final boolean shouldShowOtherSection;

    public DiagramRegisterTopParameter(boolean shouldShowMemberFunction, boolean shouldShowOtherSection) {
        this.shouldShowMemberFunction = shouldShowMemberFunction;
        this.shouldShowOtherSection = shouldShowOtherSection;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference short-circuits to true. Otherwise the other object must be of this
        // class with both flags equal.
        if (this != obj) {
            if (obj instanceof DiagramRegisterTopParameter) {
                DiagramRegisterTopParameter diagramRegisterTopParameter = (DiagramRegisterTopParameter) obj;
                return this.shouldShowMemberFunction == diagramRegisterTopParameter.shouldShowMemberFunction && this.shouldShowOtherSection == diagramRegisterTopParameter.shouldShowOtherSection;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the pair (true, false)
        // hashes to 1231 * 31 + 1237 = 39398.
        return (Boolean.hashCode(this.shouldShowMemberFunction) * 31) + Boolean.hashCode(this.shouldShowOtherSection);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DiagramRegisterTopParameter(shouldShowMemberFunction=");
        sb.append(this.shouldShowMemberFunction);
        sb.append(", shouldShowOtherSection=");
        return VectorIconBuilders.buildString(sb, this.shouldShowOtherSection, ')');
    }
}
