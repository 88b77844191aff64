/*
 * Captures one guide point from a route-guidance result. The constructor reads an NTGpInfo getter
 * by getter into fields, reduces the in and out road categories to HIGHWAY or LOCAL, and folds
 * name and kana pairs into RoadNameInfo, FlowUtils and DistrictNameInfo. It also asks the
 * NTNvGuidanceResult for the travel time from the previous point and whether this point is shown.
 * All state is set in that one constructor, though six fields (sapaInfo, trafficInfo,
 * intermittentTrafficInfo, trafficRegulationInfo, maxSpeedInfo, maxSpeedList) stay non-final and
 * can be reassigned later. toString puts the fields into a GuidePointMap, whose insertion order
 * fixes the printed order.
 */
package app.guidance2;

import app.common.DistrictNameInfo;

import app.map.model.RoadNameInfo;


import androidx.annotation.NonNull;

import app.guidance.RouteSectionContext;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.guidance.NTGpInfo;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.guidance.NTTrafficRegulationInfo;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract but with no abstract methods; a subclass only has to pass an NTGpInfo and its
 * NTNvGuidanceResult to the constructor, as RoadAlertGuidePoint does.
 */
public abstract class GuidePoint {

    /** @see NTGpInfo#getGuidePointTypes() */
    public final List<Integer> guidePointTypes;
    /** @see NTGpInfo#getGuidePointIndex() */
    public final int guidePointIndex;
    /** @see NTGpInfo#getSubRouteIndex() */
    public final int subRouteIndex;
    /** @see NTGpInfo#getLinkIndex() */
    public final int linkIndex;
    /** @see NTGpInfo#getNode() */
    public final int nodeId;
    /** Location of this point, as [{@link NTGeoLocation#getLatitude() latitude}, {@link NTGeoLocation#getLongitude() longitude}]. */
    public final NTGeoLocation location;
    /** @see NTGpInfo#getHeight() */
    public final int altitude;
    /** @see NTGpInfo#getAngleIn() */
    public final int angleIn;
    /** @see NTGpInfo#getAngleOut() */
    public final int angleOut;
    /** Type of road entering this point. @see NTGpInfo#getRoadCategoryIn() */
    public final RouteSectionContext inRoadType;
    /** Type of road leaving this point. @see NTGpInfo#getRoadCategoryOut() */
    public final RouteSectionContext outRoadType;
    /** @see NTGpInfo#getDistance() */
    public final int distanceFromPrevPoint;
    /** Forecasted travel time from the previous point. */
    public final int travelTimeFromPrevPoint;
    /** @see NTGpInfo#getGuideDirection() */
    public final int nextTravelingDirection;
    /** @see NTGpInfo#getGatewayType() */
    public final int gatewayType;
    /** @see NTGpInfo#getAreaID() */
    public final int areaId;
    /** @see NTGpInfo#getBuildingID() */
    public final int buildingId;
    /** @see NTGpInfo#getFloorID() */
    public final int floorId;
    /** @see NTGpInfo#isIndoor() */
    public final boolean indoor;
    /** @see NTGpInfo#getIntersectionName() */
    public final RoadNameInfo intersectionName;
    /** @see NTGpInfo#getOfficialRoadName() */
    public final FlowUtils roadName;
    /** @see NTGpInfo#getDistrictName() */
    public final DistrictNameInfo districtName;
    /** @see NTGpInfo#hasSignal() */
    public final boolean hasSignal;
    /** @see NTGpInfo#getHighwayUpDown() */
    public final int highwayUpDown;
    /** @see NTGpInfo#getStairUpDown() */
    public final int stairUpDown;
    /** @see NTGpInfo#getLaneInfo() */
    public final NTGpInfo.NTLaneInfo laneInfo;
    /** @see NTGpInfo#getExpressWayLaneInfo() */
    public final NTGpInfo.NTLaneInfo expressWayLaneInfo;
    /** @see NTGpInfo#getLandmarkInfo() */
    public final ArrayList<NTGpInfo.NTLandmarkInfo> landmarks;
    /** @see NTGpInfo#getSAPAInfo() */
    public NTGpInfo.NTSAPAInfo sapaInfo;
    /** @see NTGpInfo#getSpeedCameraInfo() */
    public final NTGpInfo.NTSpeedCameraInfo speedCameraInfo;
    /** @see NTGpInfo#getSlopeInfo() */
    public final NTGpInfo.NTSlopeInfo slopeInfo;
    /** @see NTGpInfo#getTollGateInfo() */
    public final NTGpInfo.NTTollGateInfo tollgateInfo;
    /** @see NTGpInfo#getTrafficInfo() */
    public NTGpInfo.NTTrafficInfo trafficInfo;
    /**
     * Set from NTGpInfo#getIntermittentTrafficInfo(); like the other non-final fields it may be
     * replaced after construction.
     */
    public NTGpInfo.NTIntermittentTrafficInfo intermittentTrafficInfo;
    /** @see NTGpInfo#getAccidentPointInfo() */
    public final NTGpInfo.NTAccidentPointInfo accidentPointInfo;
    /** @see NTGpInfo#getScenicRouteInfo() */
    public final NTGpInfo.NTScenicRouteInfo scenicRouteInfo;
    /** @see NTGpInfo#getTrafficRegulationInfo() */
    public NTTrafficRegulationInfo trafficRegulationInfo;
    /** @see NTGpInfo#hasStopLine() */
    public final boolean hasStopLine;
    /** @see NTGpInfo#getDistanceToStopLine() */
    public final int distanceToStopLine;
    /** @see NTGpInfo#getStopLineList() */
    public final List<NTGpInfo.NTStopLineInfo> stopLineList;
    /** @see NTGpInfo#getMaxSpeedInfo() */
    public NTGpInfo.MaxSpeedInfo maxSpeedInfo;
    /** @see NTGpInfo#getMaxSpeedList() */
    public List<NTGpInfo.MaxSpeedInfo> maxSpeedList;
    /** @see NTGpInfo#getFloodInfo() */
    public final NTGpInfo.NTFloodInfo floodInfo;
    /** @see NTGpInfo#getZone30Type() */
    public final int zone30Type;
    /** @see NTGpInfo#getRestPlanInfo() */
    public final NTGpInfo.NTRestPlanInfo restPlanInfo;
    /** @see NTGpInfo#getRestrictionInfo() */
    public final NTGpInfo.NTRestrictionInfo restrictionInfo;
    /** @see NTGpInfo#getPoliceTrapInfo() */
    public final NTGpInfo.NTPoliceTrapInfo policeTrapInfo;
    /** @see NTGpInfo#getRailwayCrossingInfo() */
    public final NTGpInfo.NTRailwayCrossingInfo railwayCrossingInfo;
    /** @see NTGpInfo#getNarrowRoadType() */
    public final int narrowRoadType;
    /** @see NTGpInfo#getNoEntryList() */
    public final List<NTGpInfo.NTNoEntryInfo> noEntryList;
    /** @see NTGpInfo#getCurveList() */
    public final List<NTGpInfo.NTCurveInfo> curveList;
    /** @see NTGpInfo#getSignalSpotList() */
    public final List<NTGeoLocation> signalSpotList;
    /** @see NTGpInfo#getWeatherDisasterList() */
    public final List<NTGpInfo.NTWeatherDisasterInfo> weatherDisasterList;
    /** @see NTGpInfo#getRestrictionRegulationInfoList() */
    public final List<NTGpInfo.NTRestrictionRegulationInfo> restrictionRegulationInfoList;
    /** @see NTGpInfo#getLiveCameraList() */
    public final List<NTGpInfo.NTLiveCameraInfo> liveCameraList;
    /** @see NTGpInfo#getCrosswalkList() */
    public final List<NTGpInfo.NTCrosswalkInfo> crosswalkList;
    /** @see NTGpInfo#getGuideImageInfo() */
    public final NTGpInfo.NTGuideImageInfo guideImageInfo;
    /** @see NTGpInfo#getRoadSignboardId() */
    public final int signboardImageId;
    /**
     * Set from NTGpInfo#getEtcSignImageId().
     */
    public final int etcSignImageId;
    /** @see NTGpInfo#isExpressWayGuide() */
    public final boolean expressWayGuide;
    /** @see NTGpInfo#isExpressWayGuideNext() */
    public final boolean expressWayGuideNext;

    /**
     * Copied from NTGpInfo#isTarget().
     */
    public final boolean target;
    /**
     * True only when the result names this point as the next shown guide point after the previous
     * index; see the last step of the constructor.
     */
    public final boolean show;

    /**
     * Both arguments are dereferenced without checks, so null for either throws
     * NullPointerException at its first use. Each name object is fetched twice, once for the null
     * test and once for the value.
     */
    public GuidePoint(@NonNull NTGpInfo info, @NonNull NTNvGuidanceResult result) {
        // General info.
        guidePointTypes = info.getGuidePointTypes();
        // Indices, node id, location, height and angles are stored exactly as info reports them,
        // with no range checks or unit conversion.
        guidePointIndex = info.getGuidePointIndex();
        subRouteIndex = info.getSubRouteIndex();
        linkIndex = info.getLinkIndex();
        nodeId = info.getNode();
        location = info.getLocation();
        altitude = info.getHeight();
        angleIn = info.getAngleIn();
        angleOut = info.getAngleOut();
        // Only NTCarRoadCategory.EXPRESS becomes HIGHWAY; every other category, and a null one,
        // becomes LOCAL, so other road classes are not told apart here.
        inRoadType = (info.getRoadCategoryIn() == NTCarRoadCategory.EXPRESS ? RouteSectionContext.HIGHWAY : RouteSectionContext.LOCAL);
        // Same two-way mapping for the leaving road: for example, EXPRESS in and any non-express
        // category out gives HIGHWAY then LOCAL.
        outRoadType = (info.getRoadCategoryOut() == NTCarRoadCategory.EXPRESS ? RouteSectionContext.HIGHWAY : RouteSectionContext.LOCAL);
        // Distance from the previous guide point, labelled as meters in toString.
        distanceFromPrevPoint = info.getDistance();
        // Asks the result for the span from the previous index to this one; for index 5 the call
        // is getGpTravelTime(4, 5). For index 0 the first argument is -1.
        travelTimeFromPrevPoint = result.getGpTravelTime(guidePointIndex - 1, guidePointIndex);
        // Guidance direction, gateway type and the indoor area, building and floor ids pass
        // through unchanged.
        nextTravelingDirection = info.getGuideDirection();
        gatewayType = info.getGatewayType();
        areaId = info.getAreaID();
        buildingId = info.getBuildingID();
        floorId = info.getFloorID();
        indoor = info.isIndoor();
        // Each name part is null when its source object is missing, so a point with no
        // intersection name or numbering still gets a RoadNameInfo holding four nulls.
        String mainName = info.getIntersectionName() != null ? info.getIntersectionName().getName() : null;
        String subName = info.getIntersectionName() != null ? info.getIntersectionName().getNameKana() : null;
        // Numbering comes from getIntersectionNumbering, a separate getter from the intersection
        // name, so the name and the number can each be present without the other.
        String referenceNumber = info.getIntersectionNumbering() != null ? info.getIntersectionNumbering().getName() : null;
        String referenceNumberKana = info.getIntersectionNumbering() != null ? info.getIntersectionNumbering().getNameKana() : null;
        // intersectionName is never null, so toString and other readers can use it without a null
        // check.
        intersectionName = new RoadNameInfo(mainName, subName, referenceNumber, referenceNumberKana);


        // Official name, popular name and expressway numbering each contribute a name and a kana
        // string; any missing source yields two nulls.
        String officialName = info.getOfficialRoadName() != null ? info.getOfficialRoadName().getName() : null;
        String officialNameKana = info.getOfficialRoadName() != null ? info.getOfficialRoadName().getNameKana() : null;
        String popularName = info.getPopularRoadName() != null ? info.getPopularRoadName().getName() : null;
        String popularNameKana = info.getPopularRoadName() != null ? info.getPopularRoadName().getNameKana() : null;
        String expresswayNumber = info.getExpresswayNumbering() != null ? info.getExpresswayNumbering().getName() : null;
        String expresswayNumberKana = info.getExpresswayNumbering() != null ? info.getExpresswayNumbering().getNameKana() : null;

        // The arguments are positional strings, so their order must match the FlowUtils
        // constructor; swapping the official and popular pairs would still compile.
        roadName = new FlowUtils(officialName, officialNameKana, popularName, popularNameKana, expresswayNumber, expresswayNumberKana);

        // District name follows the same missing-to-null rule as the other names.
        String districtMainName = info.getDistrictName() != null ? info.getDistrictName().getName() : null;
        String districtNameKana = info.getDistrictName() != null ? info.getDistrictName().getNameKana() : null;

        // districtName is always a non-null object, even when info has no district name.
        districtName = new DistrictNameInfo(districtMainName, districtNameKana);
        // From here on, values and nested info objects are stored as info returns them, without
        // null checks or wrapping.
        hasSignal = info.hasSignal();
        highwayUpDown = info.getHighwayUpDown();
        stairUpDown = info.getStairUpDown();
        laneInfo = info.getLaneInfo();
        expressWayLaneInfo = info.getExpressWayLaneInfo();
        landmarks = info.getLandmarkInfo();
        sapaInfo = info.getSAPAInfo();
        speedCameraInfo = info.getSpeedCameraInfo();
        slopeInfo = info.getSlopeInfo();
        tollgateInfo = info.getTollGateInfo();
        info.getTollGateLaneInfo();
        trafficInfo = info.getTrafficInfo();
        intermittentTrafficInfo = info.getIntermittentTrafficInfo();
        accidentPointInfo = info.getAccidentPointInfo();
        scenicRouteInfo = info.getScenicRouteInfo();
        trafficRegulationInfo = info.getTrafficRegulationInfo();
        // hasStopLine and distanceToStopLine are read separately; the constructor does not tie the
        // distance to the flag.
        hasStopLine = info.hasStopLine();
        distanceToStopLine = info.getDistanceToStopLine();
        stopLineList = info.getStopLineList();
        maxSpeedInfo = info.getMaxSpeedInfo();
        // maxSpeedInfo and maxSpeedList come from independent getters, and nothing here checks
        // that the single value appears in the list.
        maxSpeedList = info.getMaxSpeedList();
        floodInfo = info.getFloodInfo();
        zone30Type = info.getZone30Type();
        restPlanInfo = info.getRestPlanInfo();
        restrictionInfo = info.getRestrictionInfo();
        policeTrapInfo = info.getPoliceTrapInfo();
        railwayCrossingInfo = info.getRailwayCrossingInfo();
        narrowRoadType = info.getNarrowRoadType();
        noEntryList = info.getNoEntryList();
        curveList = info.getCurveList();
        // signalSpotList holds plain NTGeoLocation values rather than an NTGpInfo nested type.
        signalSpotList = info.getSignalSpotList();
        weatherDisasterList = info.getWeatherDisasterList();
        info.getHookTurnInfo();
        restrictionRegulationInfoList = info.getRestrictionRegulationInfoList();
        liveCameraList = info.getLiveCameraList();

        crosswalkList = info.getCrosswalkList();

        boolean wrongEntry = info.isWrongEntryPoint();
        // guideImageInfo may be null; toString substitutes -1 for its id in that case.
        guideImageInfo = info.getGuideImageInfo();
        signboardImageId = info.getRoadSignboardId();
        etcSignImageId = info.getEtcSignImageId();
        expressWayGuide = info.isExpressWayGuide();
        expressWayGuideNext = info.isExpressWayGuideNext();
        // target comes straight from info, while show is derived from the result below.
        target = info.isTarget();

        // Asks the result for the next shown index after the previous one. For index 5 it calls
        // getNextShowGpIndex(4), and show is true only if that returns 5; a return of 7 makes show
        // false. Index 0 passes -1.
        show = guidePointIndex == result.getNextShowGpIndex(guidePointIndex - 1);
    }

    /**
     * Builds a fresh map on every call and returns its LinkedHashMap string form, {key=value,
     * ...}, so the output follows the put order below; nested objects print through their own
     * toString.
     */
    @NonNull
    @Override
    public String toString() {
        // Keys are display labels and some differ from field names, such as Index for
        // guidePointIndex and hasMomentaryStopLine for hasStopLine.
        GuidePointMap top = new GuidePointMap();
        top.put("GuidePointTypes", guidePointTypes);
        top.put("Index", guidePointIndex);
        top.put("SubRouteIndex", subRouteIndex);
        top.put("LinkIndex", linkIndex);
        top.put("NodeId", nodeId);
        top.put("Location", location);
        top.put("Altitude", altitude);
        top.put("AngleIn(degree)", angleIn);
        top.put("AngleOut(degree)", angleOut);
        top.put("InRoadType", inRoadType);
        top.put("OutRoadType", outRoadType);
        top.put("DistanceFromPrevPoint(m)", distanceFromPrevPoint);
        top.put("TravelTimeFromPrevPoint(m)", travelTimeFromPrevPoint);
        top.put("NextTravelingDirection", nextTravelingDirection);
        top.put("GateWayType", gatewayType);
        top.put("AreaId", areaId);
        top.put("BuildingId", buildingId);
        top.put("FloorId", floorId);
        top.put("isIndoor", indoor);
        top.put("IntersectionName", intersectionName);
        top.put("RoadName", roadName);
        top.put("DistrictName", districtName);
        top.put("hasSignal", hasSignal);
        top.put("HighwayUpDown", highwayUpDown);
        top.put("StairUpDown", stairUpDown);
        top.put("LaneInfo", laneInfo);
        top.put("ExpressWayLaneInfo", expressWayLaneInfo);
        top.put("Landmarks", landmarks);
        top.put("SAPAInfo", sapaInfo);
        top.put("SpeedCameraInfo", speedCameraInfo);
        top.put("SlopeInfo", slopeInfo);
        top.put("TollgateInfo", tollgateInfo);
        top.put("TrafficInfo", trafficInfo);
        top.put("IntermittentTrafficInfo", intermittentTrafficInfo);
        top.put("AccidentPointInfo", accidentPointInfo);
        top.put("ScenicRouteInfo", scenicRouteInfo);
        top.put("TrafficRegulationInfo", trafficRegulationInfo);
        top.put("hasMomentaryStopLine", hasStopLine);
        top.put("DistanceToMomentaryStopLine", distanceToStopLine);
        top.put("StopLineList", stopLineList);
        top.put("MaxSpeedInfo", maxSpeedInfo);
        top.put("MaxSpeedInfoList", maxSpeedList);
        top.put("FloodInfo", floodInfo);
        top.put("Zone30Type", zone30Type);
        top.put("RestPlanInfo", restPlanInfo);
        top.put("RestrictionInfo", restrictionInfo);
        top.put("PoliceTrapInfo", policeTrapInfo);
        top.put("RailwayCrossingInfo", railwayCrossingInfo);
        top.put("NarrowRoadType", narrowRoadType);
        top.put("NoEntryList", noEntryList);
        top.put("CurveList", curveList);
        // weatherDisasterList, restrictionRegulationInfoList, liveCameraList and crosswalkList are
        // not written to the map, so they never appear in the output.
        top.put("SignalSpotList", signalSpotList);
        top.put("GuideImageInfo", guideImageInfo);
        // Emits -1 when guideImageInfo is null and its getId() otherwise, so this key is always
        // present.
        top.put("GuideImageId", guideImageInfo == null ? -1 : guideImageInfo.getId());
        top.put("SignboardImageId", signboardImageId);
        top.put("EtcSignImageId", etcSignImageId);
        top.put("isExpressWayGuide", expressWayGuide);
        top.put("isExpressWayGuideNext", expressWayGuideNext);
        // target and show are the last two entries of the output.
        top.put("isTarget", target);
        top.put("isShow", show);
        return top.toString();
    }
}
