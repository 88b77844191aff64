/*
 * Builds the query for a car route search in the inherited paramBuilder. buildQuery and
 * buildQueryString accept only an NTCarSection, run buildCarParams, and return the raw query or
 * its string form. buildCarParams resets the query, applies the parent's common options and a
 * version, then turns each car setting into a fragment in a list joined as "rsp1". Most fragments
 * are added only when their setting differs from a default, unset or negative value. After rsp1, a
 * few top-level parameters are appended, so that append must stay where it is.
 */
package com.sysazo.components.routesearch.search;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.guidance.NTGuideLanguage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.config.Config;
import app.util.device.UrlBuilder;

public final class CarGuidanceBuilder extends RouteSearchParamBuilder {
    public CarGuidanceBuilder(@NonNull Config config) {
        super(config);
    }

    @Override
    public final String buildQuery(@NonNull NTRouteSection section, @Nullable SubRouteParam subRouteParam, @NonNull int searchType,
                      final int targetRouteIdType, boolean isReroutePreferRouteId, boolean isViaResetSearch, boolean isViaBypass,
                      @NonNull NTGuideLanguage language, @NonNull NTDatum inputDatum) {
        // Other section types get null without touching paramBuilder; otherwise the cast in
        // buildCarParams would throw ClassCastException.
        if (!(section instanceof NTCarSection)) {
            return null;
        }
        buildCarParams(section, subRouteParam, searchType, targetRouteIdType, isReroutePreferRouteId, isViaResetSearch, isViaBypass, language, inputDatum);
        return paramBuilder.query;
    }

    @Override
    public final String buildQueryString(@NonNull NTRouteSection section, @Nullable SubRouteParam subRouteParam, @NonNull int searchType,
                            final int targetRouteIdType, boolean isReroutePreferRouteId, boolean isViaResetSearch, boolean isViaBypass,
                            @NonNull NTGuideLanguage language, @NonNull NTDatum inputDatum) {
        if (!(section instanceof NTCarSection)) {
            return null;
        }
        buildCarParams(section, subRouteParam, searchType, targetRouteIdType, isReroutePreferRouteId, isViaResetSearch, isViaBypass, language, inputDatum);
        return paramBuilder.toString();
    }

    /**
     * searchType is compared by raw value: 1 enables the detour block and 2 the reproducibility
     * index. A null subRouteParam selects traffic time and skips the previous-highway fragments.
     */
    public final void buildCarParams(@NonNull NTRouteSection section, @Nullable SubRouteParam subRouteParam, @NonNull int searchType,
                                final int targetRouteIdType, boolean isReroutePreferRouteId, boolean isViaResetSearch, boolean isViaBypass,
                                @NonNull NTGuideLanguage language, @NonNull NTDatum inputDatum) {
        // クエリ構造の初期化
        paramBuilder.query = "";

        // 共通ヘッダ・ボディの付加
        super.applyCommonOptions(section, searchType, isReroutePreferRouteId, isViaResetSearch, isViaBypass, language, inputDatum);

        // 車バージョンの設定
        paramBuilder.appendStringParam("car_guidance_version", "5");

        // 車条件の設定
        final NTCarSection carSection = (NTCarSection) section;
        final ArrayList<String> rsp1Values = new ArrayList<>();

        // The transport code is fixed at 1 for every car query.
        rsp1Values.add(UrlBuilder.buildIndexedPath(1, 3, "trans"));

        // 優先条件の設定
        rsp1Values.add(UrlBuilder.buildSeparatedPath(3, "priority", joinEnumCodes(carSection.getPriorityList(), RouteCondition.DEFAULT)));

        if (searchType == 1) {
            final List<RouteCondition> detourReasons = new ArrayList<>();
            final List<RouteCondition> bywayPriorities = new ArrayList<>();
            for (RouteCondition priority : carSection.getPriorityList()) {
                carSection.getRouteSearchPriorityAddInfo(priority);
            }
            // 迂回理由の設定
            if (detourReasons.size() > 0) {
                rsp1Values.add(UrlBuilder.buildSeparatedPath(3, "add_detour_reason", joinEnumCodes(detourReasons, RouteCondition.DEFAULT)));
            }
            // 迂回抜け道条件の設定
            if (bywayPriorities.size() > 0) {
                rsp1Values.add(UrlBuilder.buildSeparatedPath(3, "add_byway_priority", joinEnumCodes(bywayPriorities, RouteCondition.DEFAULT)));
            }
        }
        // 交通状態選好の設定
        final NTCarSection.JamAvoidance jamAvoidance = carSection.getJamAvoidance();
        // Traffic preference is sent only when it is not DEFAULT.
        if (jamAvoidance != NTCarSection.JamAvoidance.DEFAULT) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(jamAvoidance.getValue(), 3, "traffic"));
        }
        // 条件追加設定
        final NTCarSection.Always always = carSection.getAlways();
        // The "personal" fragment is omitted for UNUSED.
        if (always != NTCarSection.Always.UNUSED) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(always.getValue(), 3, "personal"));
        }

        // ETC設定
        if (carSection.getETC()) {
            // When enabled, each of these three toggles adds a fixed code: etc 1, smic 0, ferry 2.
            // When disabled it adds nothing.
            rsp1Values.add(UrlBuilder.buildIndexedPath(1, 3, "etc"));
        }
        // スマートIC設定
        if (carSection.getSmartIC()) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(0, 3, "smic"));
        }
        // フェリー設定
        if (carSection.getFerry()) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(2, 3, "ferry"));
        }

        // 燃料情報の設定
        rsp1Values.add(UrlBuilder.buildIndexedPath(carSection.getFuel(), 3, "fuel"));
        // 車種-料金条件の設定
        final VehicleSize carType = carSection.getCarType();
        if (carType != VehicleSize.UNDEF) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(carType.value, 3, "cartype"));
        }
        // 車種-区間料金条件の設定
        final MotorVehicleSize tollSegment = carSection.getTollSegment();
        if (tollSegment != MotorVehicleSize.UNDEF) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(tollSegment.value, 3, "segmenttoll"));
        }
        // 特定の車種の時にtandemキーを追加
        switch (carSection.getCarType().ordinal()) {
            case 14:
            case 15:
            case 16:
            case 17:
                if (carSection.getTandem()) {
                    rsp1Values.add(UrlBuilder.buildIndexedPath(1, 3, "tandem"));
                }
                break;
            default:
                break;
        }
        final int forceStraight = carSection.getForceStraight();
        // fdist is sent only when positive, so zero and negative values are omitted.
        if (forceStraight > 0) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(forceStraight, 3, "fdist"));
        }

        // 検索時刻の設定
        Date routeTime = (subRouteParam == null) ? carSection.getTrafficTime() : carSection.getMainNetTime();
        if (routeTime != null) {
            final SimpleDateFormat routeTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN);
            rsp1Values.add(UrlBuilder.buildSeparatedPath(3, "traffictime", routeTimeFormat.format(routeTime)));
        }

        // 高速IC・路線条件の設定
        int tollGateID = carSection.getTollGateID();
        int tollRoadID = carSection.getTollRoadID();
        // Both IDs must be set: -1 in either one drops both fragments.
        if (tollGateID != -1 && tollRoadID != -1) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(tollGateID, 3, "hwyic"));
            rsp1Values.add(UrlBuilder.buildIndexedPath(tollRoadID, 3, "hwyline"));
        }

        // １つ前のハイウェイ情報の設定
        tollGateID = (subRouteParam == null) ? -1 : subRouteParam.startIndex;
        tollRoadID = (subRouteParam == null) ? -1 : subRouteParam.endIndex;
        if (tollGateID != -1 && tollRoadID != -1) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(tollGateID, 3, "prevhwyic"));
            rsp1Values.add(UrlBuilder.buildIndexedPath(tollRoadID, 3, "prevhwyline"));
        }
        // 区間検索タイプの設定
        if (targetRouteIdType != 0) {
            // A zero target route id type adds nothing.
            rsp1Values.add(UrlBuilder.buildIndexedPath(targetRouteIdType, 3, "trafficsearch"));
        }

        // 詳細車条件の設定
        final NTCarSection.CarSpec carSpec = carSection.getCarSpec();
        // A null spec skips the whole block. Each numeric field is sent when it is at least 0, so
        // 0 is sent and -1 marks the field unset.
        if (carSpec != null) {
            // 車両の高さ
            if (-1 < carSpec.width) {
                rsp1Values.add(UrlBuilder.buildIndexedPath(carSpec.width, 3, "carspec_height"));
            }
            // 車両の重量
            if (-1 < carSpec.height) {
                rsp1Values.add(UrlBuilder.buildIndexedPath(carSpec.height, 3, "carspec_weight"));
            }
            // 車両の車幅
            if (-1 < carSpec.length) {
                rsp1Values.add(UrlBuilder.buildIndexedPath(carSpec.length, 3, "carspec_width"));
            }
            // 車両の最大積載量
            if (-1 < carSpec.weight) {
                rsp1Values.add(UrlBuilder.buildIndexedPath(carSpec.weight, 3, "carspec_maxload"));
            }
            // 車両の長さ
            if (-1 < carSpec.axleWeight) {
                rsp1Values.add(UrlBuilder.buildIndexedPath(carSpec.axleWeight, 3, "carspec_length"));
            }
            // 車両の排気量
            if (-1 < carSpec.maxLoad) {
                rsp1Values.add(UrlBuilder.buildIndexedPath(carSpec.maxLoad, 3, "carspec_displacement"));
            }
            // 危険物輸送
            if (carSpec.hasHazardousLoad) {
                // The hazardous-load flag is always sent as the string "1", never as 0.
                rsp1Values.add(UrlBuilder.buildSeparatedPath(3, "has_dangerous_goods", "1"));
            }
        }

        // 広域優先設定
        final NTCarSection.WidePriority wp = carSection.getWidePriority();
        if (NTCarSection.WidePriority.NONE != wp) {
            // Wide priority is omitted only for NONE.
            rsp1Values.add(UrlBuilder.buildIndexedPath(wp.getValue(), 3, "widepriority"));
        }
        // 非推奨道路の規制設定
        final NTCarSection.UnwarrantedRoadRestriction unwarrantedRoadRestriction = carSection.getUnwarrantedRoadRestriction();
        // Unlike the neighbouring settings, this one is omitted only for STRONG; every other level
        // is sent.
        if (unwarrantedRoadRestriction != NTCarSection.UnwarrantedRoadRestriction.STRONG) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(unwarrantedRoadRestriction.getValue(), 3, "unwarrantedroad"));
        }
        // ゾーン30制限設定
        final NTCarSection.Zone30Restriction zone30Restriction = carSection.getZone30Restriction();
        if (zone30Restriction != NTCarSection.Zone30Restriction.NONE) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(zone30Restriction.getValue(), 3, "zone30"));
        }
        // 使用/不使用道路の設定
        final Set<Integer> usedRoadIdSet = carSection.getUsedRoadIdSet();
        if (usedRoadIdSet.size() > 0) {
            // IDs are joined with "_" in the set's iteration order, for example {3, 7} gives
            // "3_7". An empty set adds nothing.
            rsp1Values.add(UrlBuilder.buildSeparatedPath(3, "useroad", TextUtils.join("_", usedRoadIdSet)));
        }
        final Set<Integer> unusedRoadIdSet = carSection.getUnusedRoadIdSet();
        if (unusedRoadIdSet.size() > 0) {
            rsp1Values.add(UrlBuilder.buildSeparatedPath(3, "unuseroad", TextUtils.join("_", unusedRoadIdSet)));
        }

        if (carSection.getEnabledRouteAdditionalInfo().size() > 0) {
            final List<Integer> values = new ArrayList<>();
            for (final HighwayPassType passType : carSection.getEnabledRouteAdditionalInfo()) {
                // NONE entries are dropped. If every entry is NONE, no unmaskroute fragment is
                // added even though the set is non-empty.
                if (passType != HighwayPassType.NONE) {
                    values.add(passType.value);
                }
            }

            if (values.size() > 0) {
                rsp1Values.add(UrlBuilder.buildListPath("unmaskroute", 6, values));
            }
        }

        final TimeLimitType limit = carSection.getRestSpan();
        // The rest span is omitted for NONE. Beginner mode, when enabled, sends the string "1".
        if (limit != TimeLimitType.NONE) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(limit.value, 3, "restspan"));
        }
        if (carSection.isBeginnerModeEnable()) {
            rsp1Values.add(UrlBuilder.buildSeparatedPath(3, "beginner", "1"));
        }

        final int expressMaxSpeed = carSection.getExpressMaxSpeed();
        // Both maximum speeds are sent only when positive. The driving speed below uses >= 0, so a
        // driving speed of 0 is still sent.
        if (expressMaxSpeed > 0) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(expressMaxSpeed, 3, "expmaxspeed"));
        }

        final int ordinaryMaxSpeed = carSection.getOrdinaryMaxSpeed();
        if (ordinaryMaxSpeed > 0) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(ordinaryMaxSpeed, 3, "ordmaxspeed"));
        }

        final int vehicleSpeed = carSection.getVehicleSpeed();
        if (vehicleSpeed >= 0) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(vehicleSpeed, 3, "drivingspeed"));
        }

        // 危険箇所アラート
        carSection.getRoadAlert();

        // 踏切考慮設定
        final NTCarSection.RailCrossingConsideration railCrossingConsideration = carSection.getRailCrossingConsideration();
        // Rail crossing consideration is omitted only for NONE.
        if (railCrossingConsideration != NTCarSection.RailCrossingConsideration.NONE) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(railCrossingConsideration.getValue(), 3, "avoid_rail_crossing"));
        }

        // バリエーションルートの条件設定
        if (carSection.getPriorityList().contains(RouteCondition.VARIATION_ROUTE)) {
            final VehicleClassType mode = carSection.getRouteVariationMode();
            if (mode != VehicleClassType.DEFAULT) {
                rsp1Values.add(UrlBuilder.buildIndexedPath(mode.value, 3, "route_variation_mode"));
            }

            final List<String> customizeStrings = new ArrayList<>();
            for (final RouteVariationCustomize customize : carSection.getRouteVariationCustomizes()) {
                final String opt;
                // Only HIGHWAY_TOLL_SAVING maps to an option string. Other customizes are dropped,
                // and with none left no customizer fragment is added.
                if (customize == RouteVariationCustomize.HIGHWAY_TOLL_SAVING) {
                    opt = "append_highway_ic_shift_route";
                } else {
                    opt = null;
                }
                if (opt != null) {
                    customizeStrings.add(opt);
                }
            }
            if (customizeStrings.size() > 0) {
                rsp1Values.add(UrlBuilder.buildSeparatedPath(3, "route_variation_customizer", TextUtils.join(",", customizeStrings)));
            }
        }

        // 経由地の最適順をとる場合、経由地個々の選好は指定しない
        if (!section.isViaOptimalOrder()) {
            // 経由地固有の選好順位の設定
            final SparseArray<RouteCondition> indivPriorities = new SparseArray<>();
            final int viaCount = carSection.getViaSpotCount();
            for (int i = 0; i < viaCount; i++) {
                RouteCondition priority = carSection.getViaIndividualPriority(i);
                if (priority != null) {
                    indivPriorities.put(i, priority);
                }
            }
            // 最終目的地固有の選好順位の設定
            RouteCondition destPriority = carSection.getDestinationIndividualPriority();
            if (destPriority != null) {
                indivPriorities.put(viaCount, destPriority);
            }

            // 個別選好の指定があるなら、個別選好パラメータを付加
            if (indivPriorities.size() > 0) {
                final int size = indivPriorities.size();
                final String indivPriorityValue;
                if (size == 0) {
                    indivPriorityValue = "";
                } else {
                    final List<String> values = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        final int indivOrderkey = indivPriorities.keyAt(i);
                        final RouteCondition condition = indivPriorities.valueAt(i);
                        values.add(UrlBuilder.buildIndexedPath(condition.getValue(), 7, String.valueOf(indivOrderkey)));
                    }
                    indivPriorityValue = UrlBuilder.joinWithSeparator(values, 5);
                }
                rsp1Values.add(UrlBuilder.buildSeparatedPath(3, "indivpriority", indivPriorityValue));
            }
        }

        final DefaultToggle streetParkingAvoidance = carSection.getStreetParkingAvoidance();
        // Street parking avoidance is omitted for NONE.
        if (streetParkingAvoidance != DefaultToggle.NONE) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(streetParkingAvoidance.value, 3, "avoid_street_parked_car"));
        }

        // 各走行モードの電費
        int value = carSection.getElectricityConsumption(ElectricityType.LOW);
        if (value >= 0) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(value, 3, "electricity_consumption_wltc_mode_low"));
        }
        value = carSection.getElectricityConsumption(ElectricityType.MEDIUM);
        if (value >= 0) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(value, 3, "electricity_consumption_wltc_mode_medium"));
        }
        value = carSection.getElectricityConsumption(ElectricityType.HIGH);
        if (value >= 0) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(value, 3, "electricity_consumption_wltc_mode_high"));
        }
        value = carSection.getElectricityConsumption(ElectricityType.TOTAL);
        if (value >= 0) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(value, 3, "electricity_consumption_wltc_mode_total"));
        }

        // ETC専用料金所の除外
        if (carSection.isETCOnlyTollgateAvoidance()) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(1, 3, "avoid_etc_only_tollgate"));
        }

        // スタッドレスタイヤ/チェーン装着状態
        StudType studType = carSection.getTireType();
        // Tire type and chain status are each omitted for NONE.
        if (studType != StudType.NONE) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(studType.value, 3, "tire_type"));
        }
        MountType mountType = carSection.getTireChainStatus();
        if (mountType != MountType.NONE) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(mountType.value, 3, "has_tire_chain"));
        }

        // 冠水注意箇所の除外
        if (carSection.isFloodingRiskPointAvoidance()) {
            rsp1Values.add(UrlBuilder.buildIndexedPath(1, 3, "flooding_risk_point_avoidance"));
        }

        // 渋滞回避率（渋滞回避優先が有効な場合のみ指定）
        final List<Integer> values = carSection.getCongestionAvoidanceValues();
        // The rate list is sent, joined with "_", only when AVOID_CONGESTION is enabled and the
        // list is non-empty. A non-empty list alone is not enough.
        if (carSection.isEnabledPriority(RouteCondition.AVOID_CONGESTION) && values.size() > 0) {
            rsp1Values.add(UrlBuilder.buildSeparatedPath(3, "traffic_congestion_avoidance_rate", TextUtils.join("_", values)));
        }

        // Section-level fragments must be added before rsp1 is joined on the next step, or they
        // would be lost from the query.
        appendSectionParams(rsp1Values, section, subRouteParam, isReroutePreferRouteId);

        // rsp1条件の追加
        paramBuilder.appendStringParam("rsp1", UrlBuilder.joinWithSeparator(rsp1Values, 2));

        // 復元方向の設定
        final RouteDirectionType shapePointsRestoreRouteDir = carSection.getShapePointsRestoreRouteDir();
        // From here on, parameters are top-level and come after rsp1.
        if (shapePointsRestoreRouteDir != RouteDirectionType.NONE) {
            paramBuilder.appendIntParam(shapePointsRestoreRouteDir.value, "restored_route_direction");
        }

        // 再現探索の設定
        final int reproducibility = carSection.getRerouteReproducibility();
        // Reproducibility is sent only when searchType is exactly 2 and the value differs from
        // 100.
        if (searchType == 2 && reproducibility != 100) {
            paramBuilder.appendIntParam(reproducibility, "reproducibility_index");
        }

        // 経路トレースリンクの設定
        final List<String> routeTraceLinkStrings = new ArrayList<>();
        for (final EmptySerializable traceLink : carSection.getRouteTraceLinks()) {
            routeTraceLinkStrings.add(String.format(Locale.JAPAN, "%d:%d", 0, 0));
        }
        if (routeTraceLinkStrings.size() > 0) {
            paramBuilder.appendStringParam("route_trace_links1",
                    UrlBuilder.joinWithSeparator(routeTraceLinkStrings, 2));
        }

        // 参照ルートに非推奨道路を含めるかを指定
        if (carSection.isIncludeUnwarrantedRoadsInOriginalRoute()) {
            // The reference flag is sent only when set, always as 1.
            paramBuilder.appendIntParam(1, "include_unwarrantedroad_in_reference");
        }

        // 特別な交通規制を考慮するかを指定
        final int considerSpecialTrafficRegulations = carSection.getConsiderSpecialTrafficRegulations();
        // Zero means nothing is sent; any other value, negative included, is passed through.
        if (considerSpecialTrafficRegulations != 0) {
            paramBuilder.appendIntParam(considerSpecialTrafficRegulations, "x_refer_additional_restriction");
        }
    }
}
