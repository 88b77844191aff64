/*
 * Value object holding one flag, whether buses should be used, with equality, hash and text all
 * derived from that flag.
 */
package app.searchcondition;

import app.icon.VectorIconBuilders;

public final class GoHomeRouteSearchCondition {
    public final boolean shouldUseBus;

    public GoHomeRouteSearchCondition(boolean shouldUseBus) {
        this.shouldUseBus = shouldUseBus;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GoHomeRouteSearchCondition)) {
            return false;
        }
        // Two instances are equal exactly when their flags match, whatever their identity.
        return this.shouldUseBus == ((GoHomeRouteSearchCondition) obj).shouldUseBus;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so equal objects share a hash.
        return Boolean.hashCode(this.shouldUseBus);
    }

    @Override // java.lang.Object
    public final String toString() {
        return VectorIconBuilders.buildString(new StringBuilder("GoHomeRouteSearchCondition(shouldUseBus="), this.shouldUseBus, ')');
    }
}
