/*
 * Builds route-search query text from a route section, passing the configuration through to the
 * parent builder. Both query methods dispatch the same way. A section that is not a
 * public-transport section yields null. A public-transport section is handed to resetGuideSection,
 * which first clears the guide string kept in static state on GuideStringHolder and then casts the
 * section.
 */
package com.sysazo.components.routesearch.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.guidance.NTGuideLanguage;

import app.config.Config;

import java.util.ArrayList;

public final class GuideTextFormatter extends RouteSearchParamBuilder {

    public GuideTextFormatter(Config config) {
        super(config);
    }

    @Override
    public final String buildQuery(@NonNull NTRouteSection routeSection, @Nullable SubRouteParam subRoute, @NonNull int linkIndex, int routeIndex, boolean isStart, boolean isGoal, boolean isStartHighway, @NonNull NTGuideLanguage guideLanguage, @NonNull NTDatum sourceDatum) {
        // Only public-transport sections reach resetGuideSection, because its cast would throw
        // ClassCastException for any other section type.
        if (routeSection instanceof PublicTransportSection) {
            resetGuideSection(routeSection);
            throw null;
        }
        // Sections that are not public-transport sections produce no query here, so callers
        // receive null.
        return null;
    }

    @Override
    public final String buildQueryString(@NonNull NTRouteSection routeSection, @Nullable SubRouteParam subRoute, @NonNull int linkIndex, int routeIndex, boolean isStart, boolean isGoal, boolean isStartHighway, @NonNull NTGuideLanguage guideLanguage, @NonNull NTDatum sourceDatum) {
        if (routeSection instanceof PublicTransportSection) {
            resetGuideSection(routeSection);
            throw null;
        }
        return null;
    }

    /**
     * Precondition: routeSection must be a PublicTransportSection, or the cast below throws
     * ClassCastException.
     */
    public final void resetGuideSection(@NonNull NTRouteSection routeSection) {
        // The guide string is static and shared across all instances, so it is reset before this
        // section is processed.
        GuideStringHolder.guideString = "";
        PublicTransportSection publicTransportSection = (PublicTransportSection) routeSection;
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        throw null;
    }
}
