/*
 * Builds the query for a walking route search. Both build methods return null for sections that
 * are not NTWalkSection, and otherwise call appendWalkParams. appendWalkParams resets the shared
 * UrlBuilder query and adds the common options. It then collects the walk preferences, round-route
 * options, shade-route entries and section spot data into one list, which it joins into the rsp1
 * parameter. buildQuery returns the raw query field, while buildQueryString returns the builder's
 * string form.
 */
package com.sysazo.components.routesearch.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.Config;
import app.text.KeyNameUtil;
import app.util.device.UrlBuilder;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.guidance.NTGuideLanguage;

import java.util.ArrayList;

public final class WalkRouteParamBuilder extends RouteSearchParamBuilder {

    /*
     * ▽▽▽ Generate option query, just giving as param ▽▽▽
     */
    @Override
    public final String buildQuery(@NonNull NTRouteSection section, @Nullable SubRouteParam subRouteParam,
                                   @NonNull int routeType, int restSearchCount, boolean useRouteCache,
                                   boolean allowIndexes, boolean withAltitude, @NonNull final NTGuideLanguage nCarGuideLanguage,
                                   @NonNull NTDatum geoDatum) {
        if (!(section instanceof NTWalkSection)) {
            return null;
        }
        appendWalkParams(section, subRouteParam, routeType, useRouteCache, allowIndexes, withAltitude, nCarGuideLanguage, geoDatum);
        return paramBuilder.query;
    }

    @Override
    public final String buildQueryString(@NonNull NTRouteSection section, @Nullable SubRouteParam subRouteParam,
                                         @NonNull int routeType, int restSearchCount, boolean useRouteCache,
                                         boolean allowIndexes, boolean withAltitude, @NonNull final NTGuideLanguage nCarGuideLanguage,
                                         @NonNull NTDatum geoDatum) {
        if (!(section instanceof NTWalkSection)) {
            return null;
        }
        appendWalkParams(section, subRouteParam, routeType, useRouteCache, allowIndexes, withAltitude, nCarGuideLanguage, geoDatum);
        return paramBuilder.toString();
    }

    public final void appendWalkParams(@NonNull NTRouteSection section, @Nullable SubRouteParam subRouteParam,
                                       @NonNull int routeType, boolean useRouteCache,
                                       boolean allowIndexes, boolean withAltitude, @NonNull final NTGuideLanguage nCarGuideLanguage,
                                       @NonNull NTDatum geoDatum) {
        // Resetting first makes each build start from an empty query. Without it, a second call on
        // the same builder would add to the previous request's parameters.
        paramBuilder.query = "";

        applyCommonOptions(section, routeType,
                useRouteCache, allowIndexes, withAltitude, nCarGuideLanguage, geoDatum);

        paramBuilder.appendStringParam("walk_guidance_version", "1");

        NTWalkSection walkSection = (NTWalkSection) section;

        final ArrayList<String> rspBuilder = new ArrayList<>();

        rspBuilder.add(UrlBuilder.buildIndexedPath(2, 3, "trans"));

        // The exact string is kept so it can be removed again below. With no priorities set,
        // joinEnumCodes falls back to DISTANCE.
        final String priorityParam = UrlBuilder.buildSeparatedPath(3, "priority", joinEnumCodes(walkSection.getPriorityList(), WalkPriority.DISTANCE));
        rspBuilder.add(priorityParam);

        NTWalkSection.RainPreference rain = walkSection.getRainAvoidance();
        // Each preference is added only when it differs from STANDARD. Speed and speed unit are
        // always added.
        if (rain != NTWalkSection.RainPreference.STANDARD) {
            rspBuilder.add(UrlBuilder.buildIndexedPath(rain.value, 3, "rain"));
        }
        NTWalkSection.StairsPreference stairs = walkSection.getStairsAvoidance();
        if (stairs != NTWalkSection.StairsPreference.STANDARD) {
            rspBuilder.add(UrlBuilder.buildIndexedPath(stairs.value, 3, "stairs"));
        }
        NTWalkSection.EscalatorPreference escalator = walkSection.getEscalator();
        if (escalator != NTWalkSection.EscalatorPreference.STANDARD) {
            rspBuilder.add(UrlBuilder.buildIndexedPath(escalator.value, 3, "escalator"));
        }
        NTWalkSection.ElevatorPreference elevator = walkSection.getElevator();
        if (elevator != NTWalkSection.ElevatorPreference.STANDARD) {
            rspBuilder.add(UrlBuilder.buildIndexedPath(elevator.value, 3, "elevator"));
        }

        // Speed
        rspBuilder.add(UrlBuilder.buildIndexedPath(walkSection.getSpeed(), 3, "speed"));

        // Speed unit
        rspBuilder.add(UrlBuilder.buildIndexedPath(walkSection.getSpeedUnit().value, 3, "speedunit"));

        if (walkSection.isIndoorEnable()) {
            rspBuilder.add(UrlBuilder.buildIndexedPath(1, 3, "indoor"));
        }

        final NTWalkSection.PedestrianType pedestrianType = walkSection.getPedestrianType();
        if (pedestrianType != NTWalkSection.PedestrianType.NORMAL) {
            rspBuilder.add(UrlBuilder.buildIndexedPath(pedestrianType.value, 3, "pedestrian"));
        }

        appendRoundRouteParams(rspBuilder, walkSection.getRoundRouteParam());

        // Shade entries are numbered from 1 in priority-list order, skipping priorities that have
        // no shade setting or have ShadeType.NONE. With priorities A and B where only B has shade,
        // B becomes shaderoute1.
        int shadeRouteCount = 1;
        for (WalkPriority priority : walkSection.getPriorityList()) {
            final ShadeRouteParam shadeRouteParam = walkSection.getShadeRouteParam(priority);
            if (shadeRouteParam == null || shadeRouteParam.shadeType == ShadeType.NONE) {
                continue;
            }
            final String key = "shaderoute" + shadeRouteCount;
            final String shadeTypeKey = KeyNameUtil.joinKey(key, "_shadepriority");
            rspBuilder.add(UrlBuilder.buildIndexedPath(shadeRouteParam.shadeType.value, 3, shadeTypeKey));
            // The _indoor item with value 1 is written only when indoor areas are not to be
            // considered.
            if (!shadeRouteParam.considerIndoor) {
                rspBuilder.add(UrlBuilder.buildIndexedPath(1, 3, key + "_indoor"));
            }
            String priorityKey = KeyNameUtil.joinKey(key, "_priority");
            rspBuilder.add(UrlBuilder.buildIndexedPath(priority.value, 3, priorityKey));
            shadeRouteCount++;
        }

        // A count above 1 means at least one shade entry was added. In that case, for any route
        // type other than 1, the plain priority item is dropped, and the shade entries each carry
        // their own priority.
        if (routeType != 1 && shadeRouteCount > 1) {
            rspBuilder.remove(priorityParam);
        }

        if (walkSection.isOutputShadeRate()) {
            rspBuilder.add(UrlBuilder.buildSeparatedPath(3, "display_shade_rate", "1"));
        }

        // Section data (spots, via points, and the time basis or sub-route fields) goes last, into
        // the same list.
        appendSectionParams(rspBuilder, section, subRouteParam, useRouteCache);

        // All collected items become the single rsp1 value, joined with separator 2.
        paramBuilder.appendStringParam("rsp1", UrlBuilder.joinWithSeparator(rspBuilder, 2));
    }

    public WalkRouteParamBuilder(Config config) {
        super(config);
    }

}
