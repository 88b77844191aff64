/*
 * Immutable value class holding three flags that say whether POI search, route and diagram history
 * each have entries. Equality, hashing and the text form all use these three flags, in that order.
 */
package app.history.home;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;

import app.icon.VectorIconBuilders;

@StabilityInferred(parameters = 1)
public final class HistoryEditTopUiModel {

    public final boolean hasPoiSearchHistory;

    public final boolean hasRouteHistory;

    public final boolean hasDiagramHistory;

    public HistoryEditTopUiModel(boolean hasPoiSearchHistory, boolean hasRouteHistory, boolean hasDiagramHistory) {
        this.hasPoiSearchHistory = hasPoiSearchHistory;
        this.hasRouteHistory = hasRouteHistory;
        this.hasDiagramHistory = hasDiagramHistory;
    }

    /**
     * Equal only when the other object is a HistoryEditTopUiModel and all three flags match; the
     * one local variable holds each flag in turn.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HistoryEditTopUiModel)) {
            return false;
        }
        HistoryEditTopUiModel that = (HistoryEditTopUiModel) other;
        boolean hasPoiSearchHistory = this.hasPoiSearchHistory;
        if (hasPoiSearchHistory != that.hasPoiSearchHistory) {
            return false;
        }
        hasPoiSearchHistory = this.hasRouteHistory;
        if (hasPoiSearchHistory != that.hasRouteHistory) {
            return false;
        }
        hasPoiSearchHistory = this.hasDiagramHistory;
        if (hasPoiSearchHistory != that.hasDiagramHistory) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses multiplier 31 in the order POI, route, diagram; Boolean.hashCode is 1231 for true
        // and 1237 for false, so (true, false, true) gives (1231*31+1237)*31+1231 = 1222569.
        int integer = (Boolean.hashCode(this.hasPoiSearchHistory) * 31 + Boolean.hashCode(this.hasRouteHistory)) * 31;
        Boolean bool = this.hasDiagramHistory;
        integer += Boolean.hashCode(bool);
        return integer;
    }

    @NonNull
    @Override
    public String toString() {
        // The builder, the diagram flag and ')' are passed to VectorIconBuilders.buildString, and
        // its result is returned.
        StringBuilder builder = new StringBuilder("HistoryEditTopUiModel(hasPoiSearchHistory=");
        builder.append(this.hasPoiSearchHistory);
        builder.append(", hasRouteHistory=");
        builder.append(this.hasRouteHistory);
        builder.append(", hasDiagramHistory=");
        return VectorIconBuilders.buildString(builder, this.hasDiagramHistory, ')');
    }
}
