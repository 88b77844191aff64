/*
 * Route summary for public transport. It sets the transport code to 128 after the base constructor
 * runs. It also supplies an identifier type whose equality and hash depend only on the priority
 * and index.
 */
package com.sysazo.components.routesearch.route;

import androidx.annotation.NonNull;

public final class NTPublicTransRouteSummary extends NTRouteSummary {
    private static final String TAG = "NTPublicTransRouteSummary";

    public static final class PublicTransIdentifier extends RouteSearchIdentifier {
        public PublicTransIdentifier(int priority, int index) {
            super(priority, index);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PublicTransIdentifier)) {
                return false;
            }
            // The object is cast to the base identifier type, so mPriority and mIndex are read
            // through the base class.
            RouteSearchIdentifier identifier = (PublicTransIdentifier) o;
            return this.mPriority == identifier.mPriority && this.mIndex == identifier.mIndex;
        }

        @Override
        public final int hashCode() {
            // Equals (17 * 31 + priority) * 31 + index. For example, priority 2 and index 3 give
            // 529 * 31 + 3 = 16402.
            return (527 + this.mPriority) * 31 + this.mIndex;
        }
    }

    public NTPublicTransRouteSummary(CreateFrom createFrom) {
        super(createFrom);
        // This is assigned after super(), so 128 is the value held once construction ends.
        this.mTransport = 128;
    }

    @Override
    @NonNull
    public PublicTransIdentifier getIdentifier() {
        // Each call returns a new identifier. Identifiers are compared by value through equals().
        return new PublicTransIdentifier(this.mPriority, this.mIndex);
    }
}
