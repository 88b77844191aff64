/*
 * A route-guidance subclass of LibraGuidanceRoute that adds no behaviour; the three-argument
 * constructor passes the location source, guidance result and raw route-section list unchanged to
 * the superclass.
 */
package app.guidance2;

import logging.AppLog;
import route.LibraGuidanceRoute;

import com.sysazo.components.navi.navigation.LocationSource;

import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;

import java.util.List;

public final class GuidePointImpl extends LibraGuidanceRoute {
    @SuppressWarnings("unused") private static final String tag = AppLog.tagOf(GuidePointImpl.class);

    public GuidePointImpl() {
        super(null, null, null);
        throw new NullPointerException();
    }

    public GuidePointImpl(LocationSource location, NTNvGuidanceResult result, List routeSections) {
        super(location, result, routeSections);
    }
}
