/*
 * Builds the query for a bicycle route search in the inherited paramBuilder. buildQuery and
 * buildQueryString reject any section that is not an NTBicycleSection, then run
 * buildBicycleParams. buildQuery returns the raw query field and buildQueryString returns
 * paramBuilder's string form. buildBicycleParams resets the query, applies the parent's common
 * options and a guidance version, then gathers the bicycle conditions as fragments in a list. That
 * list is joined into a single "rsp1" parameter at the end. The state lives in the shared
 * paramBuilder, so each call overwrites the previous result.
 */
package com.sysazo.components.routesearch.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.guidance.NTGuideLanguage;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;

import app.config.Config;
import app.util.device.UrlBuilder;

public final class BicycleGuidanceBuilder extends RouteSearchParamBuilder {
    public BicycleGuidanceBuilder(@NonNull Config config) {
        super(config);
    }

    @Override
    public final String buildQuery(@NonNull NTRouteSection section, @Nullable SubRouteParam subRouteParam, @NonNull int searchType,
                      final int targetRouteIdType, boolean isReroutePreferRouteId, boolean isViaResetSearch, boolean isViaBypass,
                      @NonNull NTGuideLanguage language, @NonNull NTDatum inputDatum) {
        // Any other section type yields null and leaves paramBuilder untouched; without this guard
        // the cast inside buildBicycleParams would throw ClassCastException.
        if (!(section instanceof NTBicycleSection)) {
            return null;
        }
        buildBicycleParams(section, subRouteParam, searchType, isReroutePreferRouteId, isViaResetSearch, isViaBypass, language, inputDatum);
        // Unlike buildQueryString, this hands back the raw query field rather than
        // paramBuilder.toString().
        return paramBuilder.query;
    }

    @Override
    public final String buildQueryString(@NonNull NTRouteSection section, @Nullable SubRouteParam subRouteParam, @NonNull int searchType,
                            final int targetRouteIdType, boolean isReroutePreferRouteId, boolean isViaResetSearch, boolean isViaBypass,
                            @NonNull NTGuideLanguage language, @NonNull NTDatum inputDatum) {
        if (!(section instanceof NTBicycleSection)) {
            return null;
        }
        buildBicycleParams(section, subRouteParam, searchType, isReroutePreferRouteId, isViaResetSearch, isViaBypass, language, inputDatum);
        return paramBuilder.toString();
    }

    /**
     * The reset must come first, because every append adds to paramBuilder.query. Top-level order
     * is: common options, version, restored_route_direction, then rsp1 last.
     */
    public final void buildBicycleParams(@NonNull NTRouteSection section, @Nullable SubRouteParam subRouteParam, @NonNull int searchType,
                                    boolean isReroutePreferRouteId, boolean isViaResetSearch, boolean isViaBypass,
                                    @NonNull NTGuideLanguage language, @NonNull NTDatum inputDatum) {
        // クエリ構造の初期化
        paramBuilder.query = "";

        // 共通ヘッダ・ボディの付加
        super.applyCommonOptions(section, searchType, isReroutePreferRouteId, isViaResetSearch, isViaBypass, language, inputDatum);

        // 自転車バージョンの設定
        paramBuilder.appendStringParam("bicycle_guidance_version", "1");

        // 自転車条件の設定
        final NTBicycleSection bicycleSection = (NTBicycleSection) section;
        // Each condition becomes one fragment here, and the fragments are joined with separator
        // code 2 into the rsp1 value.
        final ArrayList<String> rsp1Values = new ArrayList<>();
        rsp1Values.add(UrlBuilder.buildIndexedPath(4, 3, "trans"));
        rsp1Values.add(UrlBuilder.buildSeparatedPath(3, "priority", joinEnumCodes(bicycleSection.getPriorityList(), RoadType.DEFAULT)));
        rsp1Values.add(UrlBuilder.buildIndexedPath(bicycleSection.getSpeed(), 3, "speed"));

        // The mask is the sum of the feature values, for example values 1 and 4 give 5. That
        // equals a bitwise OR only while each value is a distinct single bit appearing once. An
        // empty collection adds no fragment at all.
        AbstractCollection<PathFeature> unrecognizedCyclingSpaceTypes = bicycleSection.getUnrecognizedCyclingSpaceTypes();
        if (unrecognizedCyclingSpaceTypes.size() > 0) {
            int bitMask = 0;
            for (PathFeature feature : unrecognizedCyclingSpaceTypes) {
                bitMask += feature.value;
            }
            rsp1Values.add(UrlBuilder.buildIndexedPath(bitMask, 3, "except_cycling_space"));
        }

        // 周回指定の設定
        appendRoundRouteParams(rsp1Values, bicycleSection.getRoundRouteParam());

        // 自転車種別の設定
        if (bicycleSection.getBicycleType() != MopedType.NORMAL) {
            // The vehicle type is sent only when it differs from NORMAL.
            rsp1Values.add(UrlBuilder.buildIndexedPath(bicycleSection.getBicycleType().value, 3, "bicycle_vehicle_type"));
        }

        // Section-level fragments go into the same list after the bicycle conditions, so they
        // appear later inside rsp1.
        appendSectionParams(rsp1Values, section, subRouteParam, isReroutePreferRouteId);

        // 復元方向の設定
        final RouteReturnType returnType = bicycleSection.getShapePointsRestoreRouteDir();
        if (returnType != RouteReturnType.NONE) {
            // The restore direction is a top-level parameter, not part of rsp1.
            paramBuilder.appendIntParam(returnType.value, "restored_route_direction");
        }

        // 自動車交通回避の設定
        final List<RoadType> tempPriorities = new ArrayList<>();
        final int detail = bicycleSection.getCarTrafficAvoidanceLevel();
        // Avoidance is sent only when the level is positive and at least one listed priority is
        // also enabled on the section, keeping the list order. For example, level 2 with no
        // enabled priority adds nothing. The priority fragment and the level fragment are always
        // added together or not at all.
        if (detail > 0) {
            for (RoadType priority : bicycleSection.getCarTrafficAvoidancePriorities()) {
                if (bicycleSection.isEnabledPriority(priority)) {
                    tempPriorities.add(priority);
                }
            }
            if (tempPriorities.size() > 0) {
                rsp1Values.add(UrlBuilder.buildSeparatedPath(3, "car_traffic_avoidance_priority", joinEnumCodes(tempPriorities, RoadType.DEFAULT)));
                rsp1Values.add(UrlBuilder.buildIndexedPath(detail, 3, "car_traffic_avoidance"));
            }
        }

        // rsp1条件の追加
        paramBuilder.appendStringParam("rsp1", UrlBuilder.joinWithSeparator(rsp1Values, 2));
    }
}
