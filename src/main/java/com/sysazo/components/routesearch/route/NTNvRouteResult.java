package com.sysazo.components.routesearch.route;

import Coroutines.DurationUtil;

import android.graphics.Point;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.search.NTBicycleSection;
import com.sysazo.components.routesearch.search.NTCarSection;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.NTWalkSection;
import com.sysazo.components.routesearch.search.SubRouteParam;
import com.sysazo.components.routesearch.search.TransportType;

import geo.GeoBounds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class NTNvRouteResult {

    private static final String TAG = "NTNvRouteResult";

    static {
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvSearcher");
    }

    // 0 is sub route index, 1 is link index
    public static final int SUB_ROUTE_INDEX = 0, LINK_INDEX = 1;

    private final List<RouteFloorInfo> mRouteFloorInfo = new ArrayList<>();
    private final List<NTNvRoutePassedRoad> mRouteRoadInfo = new ArrayList<>();

    private long mSearchRecordPointer;
    private NTRouteSummary mSummary;
    private NTRouteSection mRouteSection;
    private NTNvRoute mRoute;
    protected GeoBounds mRegion;
    private boolean mIsFollowRoad;

    /**
     * Tracks a point and the distance walked to reach it along the route, compared with limit. The
     * cursor owns its location instance and is moved with set(), so two cursors built from the
     * same start move independently.
     */
    public static final class RouteDistanceCursor {
        public final double limit;
        public final NTGeoLocation location = new NTGeoLocation();
        public double distance = 0d;

        public RouteDistanceCursor(NTGeoLocation location, double limit) {
            this.location.set(location);
            this.limit = limit;
        }
    }

    /**
     * mRoute must be built before the two init calls, because both read it.
     */
    public NTNvRouteResult(long searchRecordPointer) {
        mSearchRecordPointer = searchRecordPointer;
        mRoute = new NTNvRoute(ndkNvRouteResultGetRoutePointer(searchRecordPointer));
        initRouteFloorInfoList();
        initRouteRoadInfoList();
    }

    /**
     * Generate route result from binary.
     * @param binary Byte array of route data.
     * @param type Route result of section class.
     * @return Generated route result.
     */
    @Nullable
    public static NTNvRouteResult parseRouteData(@NonNull byte[] binary, @NonNull Class<? extends NTRouteSection> type) {
        // Converts the class name to the slash-separated form the native side takes. Example:
        // a.b.C becomes a/b/C. Nested classes keep '$'.
        String routeSectionName = type.getName();
        routeSectionName = routeSectionName.replace(".", "/");
        return ndkCreateNvRouteResultFromBinary(binary, routeSectionName);
    }

    private static native NTNvRouteResult ndkCreateNvRouteResultFromBinary(byte[] binary, String type);

    /**
     * Generate route result from pointer.
     * @param suggestPtr Native pointer.
     * @param type Route result of section class.
     * @return Generated route result.
     */
    @Nullable
    public static NTNvRouteResult createRouteResult(long suggestPtr, @NonNull Class<? extends NTRouteSection> type) {
        String routeSectionName = type.getName();
        routeSectionName = routeSectionName.replace(".", "/");
        return ndkCreateNvRouteResultFromPointer(suggestPtr, routeSectionName);
    }

    private static native NTNvRouteResult ndkCreateNvRouteResultFromPointer(long suggestPtr, String type);

    private native long ndkNvRouteResultGetRoutePointer(long pointer);

    private native String ndkNvRouteResultGetEngineVersion(long pointer);

    private native String ndkNvRouteResultGetMformatVersion(long pointer);

    @Nullable
    public static NTNvRouteResult deserialize(byte[] binary) {
        return ndkNvRouteResultDeserialize(binary);
    }

    private static native NTNvRouteResult ndkNvRouteResultDeserialize(byte[] binary);

    private native byte[] ndkNvRouteResultSerialize(long pointer);

    private native boolean ndkNvRouteResultIsInMesh(long pointer, int left, int top, int right, int bottom, long lScale);

    private native long ndkNvRouteResultGetRouteResultPointer(long nvRouteResultPointer);

    private native int[] ndkNvRouteResultGetFloorSubRouteIndexes(long searchRecordPointer);

    private native int[] ndkNvRouteResultGetFloorInLinkIndexes(long searchRecordPointer);

    private native boolean ndkNvRouteResultDestroy(long pointer);

    @Nullable
    private native int[] ndkNvRouteResultGetViaOrder(long searchRecordPointer);

    private native boolean ndkNvRouteResultIsViaOptimalOrder(long searchRecordPointer);

    @Nullable
    private native NTRoutePosition ndkNvRouteResultSearchRoutePosition(long nvRouteResultPointer, int index);

    private native boolean ndkNvRouteResultGetRegion(long searchRecordPointer, Point point, Point point1);

    /**
     * A pointer of 0 means already released. This makes destroy() safe to call again, for example
     * explicitly and then from finalize().
     */
    public synchronized void destroy() {
        if (mSearchRecordPointer != 0) {
            ndkNvRouteResultDestroy(mSearchRecordPointer);
        }
        mSearchRecordPointer = 0;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            super.finalize();
        } finally {
            // Runs even if super.finalize() throws, so the native record is still released.
            destroy();
        }
    }

    public long getRouteResultPointer() {
        return ndkNvRouteResultGetRouteResultPointer(mSearchRecordPointer);
    }

    public String getEngineVersion() {
        return ndkNvRouteResultGetEngineVersion(mSearchRecordPointer);
    }

    public String getMformatVersion() {
        return ndkNvRouteResultGetMformatVersion(mSearchRecordPointer);
    }

    public byte[] serialize() {
        return ndkNvRouteResultSerialize(mSearchRecordPointer);
    }

    /**
     * Get the ID of the route.
     * @return ID of route, or an empty string if there is no summary.
     */
    public String getRouteID() {
        // With no summary set, the route ID is the empty string. The reroute and check parameters
        // pass that value on.
        if (mSummary == null) {
            return "";
        } else {
            return mSummary.getRouteId();
        }
    }

    /**
     * Get priority of result from the search identifier of the summary.
     * @return priority of result, or -1 if there is no summary.
     */
    @Deprecated
    public int getPriority() {
        if (mSummary == null) {
            return -1;
        } else {
            return mSummary.getIdentifier().getPriority();
        }
    }

    /**
     * Get the transport type value of the route section.
     * @return Transport type value, or -1 if there is no route section.
     * @see TransportType
     */
    public int getTransport() {
        if (mRouteSection == null) {
            return -1;
        } else {
            return mRouteSection.getTransportType().value;
        }
    }

    public NTGeoLocation getDeparture() {
        if (mRouteSection == null) {
            return null;
        }
        NTRouteSpotLocation spot = mRouteSection.getOriginSpot().firstSpot();
        if (spot == null) {
            return null;
        } else {
            return spot.getLocation();
        }
    }

    public NTGeoLocation getViaPoint(int n) {
        if (mRouteSection == null) {
            return null;
        }
        List<RouteSpotRequest> viaPointList = mRouteSection.getViaSpotList();
        // Out-of-range n, a missing section, or a via with no first spot all give null.
        if (n < 0 || viaPointList.size() <= n) {
            return null;
        }
        NTRouteSpotLocation spot = viaPointList.get(n).firstSpot();
        if (spot == null) {
            return null;
        } else {
            return spot.getLocation();
        }
    }

    public NTGeoLocation getDestination() {
        if (mRouteSection == null) {
            return null;
        }
        NTRouteSpotLocation spot = mRouteSection.getDestinationSpot().firstSpot();
        if (spot == null) {
            return null;
        } else {
            return spot.getLocation();
        }

    }

    /**
     * Get number of indoor floor. Get number of floor that have indoor link.
     * @return Number of indoor floor.
     */
    public int getFloorCount() {
        return mRouteFloorInfo.size();
    }

    /**
     * Get route information of this result.
     * @return Route information of this result.
     */
    public NTNvRoute getTheRoute() {
        return mRoute;
    }

    /**
     * Get link ID from route index.
     * @param subRouteIndex Index of sub route.
     * @param linkIndex Index of link. If link index is out of range, return -1.
     * @return The link ID.
     */
    public long getLinkId(int subRouteIndex, int linkIndex) {
        if (isValidRouteIndex(subRouteIndex, linkIndex)) {
            return mRoute.getSubRoute(subRouteIndex).getLink(linkIndex).getLinkIndex();
        } else {
            return -1;
        }
    }

    private boolean isValidRouteIndex(int subRouteIndex) {
        return subRouteIndex >= 0 && subRouteIndex < mRoute.getSubRouteNum();
    }

    private boolean isValidRouteIndex(int subRouteIndex, int linkIndex) {
        return isValidRouteIndex(subRouteIndex)
                && linkIndex >= 0 && linkIndex < mRoute.getSubRoute(subRouteIndex).getLinkNum();
    }

    private boolean isValidRouteIndex(int subRouteIndex, int linkIndex, int coordIndex) {
        return isValidRouteIndex(subRouteIndex, linkIndex)
                && coordIndex >= 0 && coordIndex < mRoute.getSubRoute(subRouteIndex).getLink(linkIndex).getCoordNum();
    }

    /**
     * Generate route check parameter.
     * This method use {@link NTGuidanceRouteMatchResult#getSubRouteIndex()} and {@link NTGuidanceRouteMatchResult#getLinkArrayIndex()}.
     *
     * @param routeMatchResult Route match result.
     * @return Route check parameter.
     */
    @Nullable
    public SubRouteParam createRouteCheckParameter(@NonNull NTGuidanceRouteMatchResult routeMatchResult, @NonNull NTRouteSummary.RouteSearchIdentifier searchIdentifier) {
        if (mRouteSection == null) {
            return null;
        }

        // Generate reroute section.
        TransportType transport = mRouteSection.getTransportType();
        NTRouteSection rerouteSection = null;
        // Unknown transport types take the car path. Any section or identifier that does not match
        // the transport type makes this return null.
        switch (transport) {
            case CAR:
            default:
                rerouteSection = createRerouteCarSection(mRouteSection, searchIdentifier);
                break;
            case WALK:
                rerouteSection = createRerouteWalkSection(mRouteSection, searchIdentifier);
                break;
            case BICYCLE:
                rerouteSection = createRerouteBicycleSection(mRouteSection, searchIdentifier);
                break;
        }
        if (rerouteSection == null) {
            return null;
        }

        // Generate location.
        int subRouteIndex = routeMatchResult.getSubRouteIndex();
        int linkArrayIndex = routeMatchResult.getLinkArrayIndex();
        String routId = getRouteID();
        NTGeoLocation guideLocation = routeMatchResult.createLocation();

        // Generate parameter.
        SubRouteParam subRouteParam = new SubRouteParam();
        subRouteParam.startIndex = -1;
        subRouteParam.endIndex = -1;
        subRouteParam.routeResultFlag = false;
        subRouteParam.label = null;
        subRouteParam.assignTime = null;
        subRouteParam.section = rerouteSection;
        subRouteParam.subRouteIdx = subRouteIndex;
        subRouteParam.linkIdx = linkArrayIndex;
        subRouteParam.routeId = routId;
        subRouteParam.currentPos = guideLocation;

        // Only car sections replace the -1/null defaults set above.
        if (rerouteSection instanceof NTCarSection) {
            NTCarSection carSection = (NTCarSection) rerouteSection;
            subRouteParam.startIndex = carSection.getTollGateID();
            subRouteParam.endIndex = carSection.getTollRoadID();
            subRouteParam.assignTime = getSearchOriginTime();
            // For the label: a byway section uses its original route ID and sets extraFlag. If
            // byway is enabled, the current route ID is used and extraFlag is set. Otherwise the
            // original route ID is used and extraFlag is left unchanged.
            if (carSection.isBywayRouteSection()) {
                subRouteParam.label = carSection.getOriginalRouteId();
                subRouteParam.extraFlag = true;
            } else {
                // If vehicle use by-way automatically, set enable by-way EXTRA.
                if (carSection.getEnableByway() > 0) {
                    subRouteParam.label = getRouteID();
                    subRouteParam.extraFlag = true;
                } else {
                    subRouteParam.label = carSection.getOriginalRouteId();
                }
            }
        }

        return subRouteParam;
    }

    /**
     * Generate reroute search parameter.
     * This method use {@link NTGuidanceRouteMatchResult#getSubRouteIndex()} and {@link NTGuidanceRouteMatchResult#getLinkArrayIndex()}.
     *
     * @param routeMatchResult Route match result.
     * @return Reroute section parameter.
     */
    public NTRouteSection createRouteSectionForReroute(@NonNull NTGuidanceRouteMatchResult routeMatchResult,
                                                       @NonNull NTRouteSpotLocation guideSpotLocation,
                                                       @Nullable NTRouteSummary.RouteSearchIdentifier searchIdentifier) {

        if (mRouteSection == null || mSummary == null) {
            return null;
        }

        // A null identifier falls back to the one in the current summary.
        if (searchIdentifier == null) {
            searchIdentifier = mSummary.getIdentifier();
        }

        NTRouteSection rerouteSection;
        switch (mRouteSection.getTransportType()) {
            // Any transport other than WALK or BICYCLE is treated as a car. If the section is not
            // a car section, the cast fails and the method returns null.
            case CAR:
            default: {
                rerouteSection = createRerouteCarSection(mRouteSection, searchIdentifier);
                if (rerouteSection == null) {
                    return null;
                }
                // Car and bicycle reroutes drop the specified time. Force-straight and vehicle
                // speed are also reset, so the new search is not bound by the earlier constraints.
                rerouteSection.setSpecifyTimeType(NTRouteSection.SpecifyType.UNUSED);
                NTCarSection carSection = (NTCarSection) rerouteSection;

                // Allow the forced straight sections to be crossed over.
                carSection.setForceStraight(0);

                // Change vehicle(obd) to default(-1).
                carSection.setVehicleSpeed(-1);
            } break;
            case WALK: {
                rerouteSection = createRerouteWalkSection(mRouteSection, searchIdentifier);
                if (rerouteSection == null) {
                    return null;
                }

                // Accept the origin spot in both directions.
                guideSpotLocation.setBothDirection(true);

                NTRouteSection.SpecifyType type = rerouteSection.getSpecifyTimeType();
                // A departure-time walk search is restarted from the current time. Other time
                // types are left as they were.
                if (type == NTRouteSection.SpecifyType.DEPATURE) {
                    Calendar date = Calendar.getInstance();
                    rerouteSection.setSpecifyTimeDate(date.getTime());
                }
            } break;
            case BICYCLE: {
                rerouteSection = createRerouteBicycleSection(mRouteSection, searchIdentifier);
                if (rerouteSection == null) {
                    return null;
                }
                rerouteSection.setSpecifyTimeType(NTRouteSection.SpecifyType.UNUSED);
            } break;
        }

        rerouteSection.setRerouteSection(true);

        // Set route id.
        if (rerouteSection instanceof NTCarSection) {
            NTCarSection carSection = (NTCarSection) rerouteSection;
            if (carSection.isBywayRouteSection()) {
                String originalRouteId = rerouteSection.getOriginalRouteId();
                rerouteSection.setRouteIdForReroute(originalRouteId);
                rerouteSection.setOriginalRouteId(null);
                carSection.setBywayRouteSection(false);
            } else {
                rerouteSection.setRouteIdForReroute(mSummary.getRouteId());
            }
        } else {
            rerouteSection.setRouteIdForReroute(mSummary.getRouteId());
        }

        // Set origin spot information and remove the passed via points.
        rerouteSection.setOriginSpot(guideSpotLocation);
        // Each sub route before the current one ends at a via point, so that many vias are dropped
        // from the front. Example: a match in sub route 2 removes the first two vias. The loop
        // stops early once there is no via left to remove.
        int subRouteIndex = routeMatchResult.getSubRouteIndex();
        for (int i = 0; i < subRouteIndex; i++) {
            if (!rerouteSection.removeViaSpot(0)) {
                break;
            }
        }

        return rerouteSection;
    }

    /**
     * Generate byway search parameter.
     * This method use {@link NTGuidanceRouteMatchResult#getSubRouteIndex()} and {@link NTGuidanceRouteMatchResult#getLinkArrayIndex()}.
     *
     * @param routeMatchResult Route match result.
     * @return Byway section parameter.
     */
    @Nullable
    public NTRouteSection createRouteSectionForByway(@NonNull NTGuidanceRouteMatchResult routeMatchResult,
                                                     @NonNull NTRouteSpotLocation guideSpotLocation,
                                                     @Nullable NTRouteSummary.RouteSearchIdentifier searchIdentifier) {
        // A byway is offered only for car routes that were not created offline and are not already
        // byways.
        if (mRouteSection == null || mSummary == null) {
            return null;
        }

        if (mRouteSection.getTransportType() != TransportType.CAR) {
            return null;
        }

        if (mSummary.getCreaterType() == NTRouteSummary.CreateFrom.OFFLINE) {
            return null;
        }

        if (((NTCarSection) mRouteSection).isBywayRouteSection()) {
            return null;
        }

        if (searchIdentifier == null) {
            searchIdentifier = mSummary.getIdentifier();
        }

        NTRouteSection bywaySection = createRerouteCarSection(mRouteSection, searchIdentifier);
        if (bywaySection == null) {
            return null;
        }

        // Set origin spot and remove the passed via points.
        bywaySection.setOriginSpot(guideSpotLocation);

        int subRouteIndex = routeMatchResult.getSubRouteIndex();
        for (int i = 0; i < subRouteIndex; i++) {
            if (!bywaySection.removeViaSpot(0)) {
                break;
            }
        }

        // Allow the forced straight sections to be crossed over.
        ((NTCarSection) bywaySection).setForceStraight(0);
        ((NTCarSection) bywaySection).setVehicleSpeed(-1);
        ((NTCarSection) bywaySection).setOriginalRouteId(mSummary.getRouteId());
        ((NTCarSection) bywaySection).setBywayRouteSection(true);

        return bywaySection;
    }

    @Nullable
    private static NTCarSection createRerouteCarSection(@NonNull NTRouteSection section, @NonNull NTRouteSummary.RouteSearchIdentifier identifier) {
        NTCarSection carSection = safeCast(NTCarSection.class, section);
        NTCarRouteSummary.CarSearchIdentifier carIdentifier = safeCast(NTCarRouteSummary.CarSearchIdentifier.class, identifier);
        if (carSection == null || carIdentifier == null) {
            return null;
        }

        NTCarSection reSection = new NTCarSection(carSection);
        reSection.setRerouteSearchIdentifier(carIdentifier);
        return reSection;
    }

    @Nullable
    private static NTWalkSection createRerouteWalkSection(@NonNull NTRouteSection section, @NonNull NTRouteSummary.RouteSearchIdentifier identifier) {
        NTWalkSection walkSection = safeCast(NTWalkSection.class, section);
        NTWalkRouteSummary.WalkSearchIdentifier walkIdentifier = safeCast(NTWalkRouteSummary.WalkSearchIdentifier.class, identifier);
        if (walkSection == null || walkIdentifier == null) {
            return null;
        }

        NTWalkSection reSection = new NTWalkSection(walkSection);
        reSection.setRerouteSearchIdentifier(walkIdentifier);
        return reSection;
    }

    @Nullable
    private static NTBicycleSection createRerouteBicycleSection(@NonNull NTRouteSection section, @NonNull NTRouteSummary.RouteSearchIdentifier identifier) {
        NTBicycleSection bicycleSection = safeCast(NTBicycleSection.class, section);
        NTBicycleRouteSummary.BicycleSearchIdentifier bicycleIdentifier = safeCast(NTBicycleRouteSummary.BicycleSearchIdentifier.class, identifier);
        if (bicycleSection == null || bicycleIdentifier == null) {
            return null;
        }

        NTBicycleSection reSection = new NTBicycleSection(bicycleSection);
        reSection.setRerouteSearchIdentifier(bicycleIdentifier);
        return reSection;
    }

    /**
     * Returns null instead of throwing when the object is null or of another type. The reroute
     * builders use this to turn a type mismatch into a null result.
     */
    @Nullable
    private static <T> T safeCast(@NonNull Class<T> tClass, @Nullable Object object) {
        if (object == null) {
            return null;
        }

        try {
            return tClass.cast(object);
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * Get coordinate from travel distance and route index.If get coordinate is out of range, return null.
     */
    public NTGeoLocation getCoordinateFromRouteIndex(double distance, int subRouteIndex, int linkIndex) {
        // get first coordinate
        if (!isValidRouteIndex(subRouteIndex, linkIndex)) {
            return null;
        }
        // Both cursors start at the first coordinate of the given link, so the first step adds 0
        // to the distance.
        NTGeoLocation startLocation = mRoute.getSubRoute(subRouteIndex).getLink(linkIndex).getCoord(0);
        RouteDistanceCursor dc = new RouteDistanceCursor(startLocation, distance);
        RouteDistanceCursor rdc = new RouteDistanceCursor(startLocation, distance);

        int subRouteNum = mRoute.getSubRouteNum();
        for (int i = subRouteIndex; i < subRouteNum; i++) {
            int startLinkIndex = i == subRouteIndex? linkIndex : 0;
            NTNvSubRoute subRoute = mRoute.getSubRoute(i);
            if (checkOverDistance(subRoute, startLinkIndex, dc, rdc)) {
                // rdc is passed first, so on a tie the point that did not pass the limit is
                // returned.
                return computeNearLocation(rdc, dc);
            }
        }

        // The whole remaining route is shorter than the requested distance.
        return null;
    }

    private boolean checkOverDistance(NTNvSubRoute subRoute, int startIndex, RouteDistanceCursor dc, RouteDistanceCursor rdc) {
        int lineNum = subRoute.getLinkNum();
        for (int i = startIndex; i < lineNum; i++) {
            NTNvRouteLink routeLink = subRoute.getLink(i);
            if (checkOverDistance(routeLink, dc, rdc)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks one link's coordinates. Before dc moves, rdc takes dc's current point and distance, so
     * rdc always lags one coordinate behind. Once dc.distance passes the limit, rdc holds the last
     * point at or under it and dc the first point over it. dc.location is updated in place through
     * beforeCoord.
     */
    private boolean checkOverDistance(NTNvRouteLink routeLink, RouteDistanceCursor dc, RouteDistanceCursor rdc) {
        int coordNum = routeLink.getCoordNum();
        for (int i = 0; i < coordNum; i++) {
            NTGeoLocation beforeCoord = dc.location;
            rdc.distance += NTLocationUtil.getDistance(rdc.location, beforeCoord);
            rdc.location.set(beforeCoord);
            NTGeoLocation nextCoord = routeLink.getCoord(i);
            dc.distance += NTLocationUtil.getDistance(beforeCoord, nextCoord);
            beforeCoord.set(nextCoord);
            if (dc.distance > dc.limit) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the cursor whose distance is nearest the limit, by squared difference. Example: limit
     * 100, rdc at 60, dc at 130 gives 1600 against 900, so dc's location wins. A cursor with
     * distance 0 or less scores -1 and is replaced by the next one. On an exact tie the earlier
     * cursor is kept.
     */
    private NTGeoLocation computeNearLocation(RouteDistanceCursor... rdcs) {
        double predicate = -1;
        RouteDistanceCursor targetRDC = rdcs[0];
        for (RouteDistanceCursor rdc : rdcs) {
            double tmpPredicate = rdc.distance <= 0.0? -1 : Math.pow(rdc.distance - rdc.limit, 2);
            if (predicate < 0 || 0.0 < tmpPredicate && tmpPredicate < predicate) {
                predicate = tmpPredicate;
                targetRDC = rdc;
            }
        }
        return targetRDC.location;
    }

    /**
     * Get the calorie for route result.
     * If transport is neither walk nor bicycle, return 0.0.
     * @return Calorie
     */
    public double calcCalorie() {
        if (mSummary == null) {
            return 0.0;
        }
        TransportType transport = null;
        int transportValue = mSummary.getTransport();
        for (TransportType type : TransportType.values()) {
            if (transportValue == type.value) {
                transport = type;
                break;
            }
        }
        // A transport value that is not in TransportType counts as CAR, so it yields 0.0.
        if (transport == null) {
            transport = TransportType.CAR;
        }
        if (transport != TransportType.WALK && transport != TransportType.BICYCLE) {
            return 0.0;
        }
        double totalCalorie = 0.0;
        int size = this.mRoute.mSubRoutes.size();
        for (int i = 0; i < size; i++) {
            NTNvSubRoute subRoute = this.mRoute.getSubRoute(i);
            totalCalorie += subRoute.energy;
        }
        return totalCalorie;
    }

    /**
     * Get first coordinate of route result.
     */
    public NTGeoLocation getFirstCoord() {
        // A missing sub route or link yields a new default location instead of null.
        NTNvSubRoute subRoute = mRoute.getSubRoute(0);
        if (subRoute == null) {
            return new NTGeoLocation();
        }
        NTNvRouteLink routeLink = subRoute.getLink(0);
        if (routeLink == null) {
            return new NTGeoLocation();
        }
        return routeLink.getCoord(0);
    }

    /**
     * Get last coordinate of route result.
     */
    public NTGeoLocation getLastCoord() {
        // For a route with no sub routes, the index is -1.
        int lastSubRouteIndex = mRoute.getSubRouteNum() - 1;
        NTNvSubRoute subRoute = mRoute.getSubRoute(lastSubRouteIndex);
        if (subRoute == null) {
            return new NTGeoLocation();
        }
        int lastLinkIndex = subRoute.getLinkNum() - 1;
        NTNvRouteLink routeLink = subRoute.getLink(lastLinkIndex);
        if (routeLink == null) {
            return new NTGeoLocation();
        }
        return routeLink.getCoord(routeLink.getCoordNum() - 1);
    }

    /**
     * Get a list of all coordinates of route result.
     * @return  list of all coordinates of route result.
     */
    public List<DurationUtil> getRouteCoordList() {
        List<DurationUtil> allCoordList = new ArrayList<>();
        int subRouteNum = mRoute.getSubRouteNum();
        for (int i = 0; i < subRouteNum; i++) {
            NTNvSubRoute subRoute = mRoute.getSubRoute(i);
            List<DurationUtil> coordList = getSubRouteCoordList(subRoute);
            if(coordList != null) {
                allCoordList.addAll(coordList);
            }
        }
        return allCoordList;
    }

    /**
     * Get the coordinate list of sub route.
     * @return subRoute  the coordinate list of sub route or null.
     */
    private List<DurationUtil> getSubRouteCoordList(@Nullable NTNvSubRoute subRoute) {
        if (subRoute == null) {
            return null;
        }
        List<DurationUtil> coordAltSubRouteList = new ArrayList<DurationUtil>();
        int linearCount = subRoute.mLinks.size();
        for (int i=0; i<linearCount; i++) {
            NTNvRouteLink nvRouteLink = subRoute.getLink(i);
            int coordCount = nvRouteLink.getCoordNum();
            for (int j=0; j<coordCount; j++) {
                NTGeoLocation coord = nvRouteLink.getCoord(j);
                DurationUtil coordAltitude = new DurationUtil();
                coordAltitude.altitude = nvRouteLink.getAltitude(j);
                coordAltitude.location.set(coord);
                coordAltSubRouteList.add(coordAltitude);

            }
        }
        return coordAltSubRouteList;
    }

    /**
     * Get a list of all locations of route result.
     * @return list of all locations of route result.
     */
    public List<NTGeoLocation> getRouteLocationList() {
        // Sub route lists are joined in order. Coordinates where links meet are not de-duplicated.
        List<NTGeoLocation> allLocationList = new ArrayList<>();
        int subRouteNum = mRoute.getSubRouteNum();
        for (int i = 0; i < subRouteNum; i++) {
            List<NTGeoLocation> locationList = getSubRouteLocationList(mRoute.getSubRoute(i));
            if (locationList != null) {
                allLocationList.addAll(locationList);
            }
        }
        return allLocationList;
    }

    /**
     * Get the location list of sub route.
     * @return the location list of sub route or null.
     */
    private List<NTGeoLocation> getSubRouteLocationList(@Nullable NTNvSubRoute subRoute) {
        if (subRoute == null) {
            return null;
        }
        List<NTGeoLocation> locationList = new ArrayList<>();
        int linkNum = subRoute.getLinkNum();
        for (int i = 0; i < linkNum; i++) {
            NTNvRouteLink routeLink = subRoute.getLink(i);
            int coordNum = routeLink.getCoordNum();
            for (int j = 0; j < coordNum; j++) {
                locationList.add(routeLink.getCoord(j));
            }
        }
        return locationList;
    }

    /**
     * Gets the traveling distance to the next node.
     * @param subRouteIndex  Index of sub route based on link.
     * @param linkIndex Index of route link.
     * @param nodeIndex Index of coordinate of route link.If node index is out of range, return -1.
     * @param coord The coordinate of current location
     */
    public int computeDistanceToNextNode(int subRouteIndex, int linkIndex, int nodeIndex, NTGeoLocation coord) {
        if (!isValidRouteIndex(subRouteIndex, linkIndex, nodeIndex)) {
            return -1;
        }
        int distance = 0;
        NTNvRouteLink routeLink = mRoute.getSubRoute(subRouteIndex).getLink(linkIndex);
        int coordNum = routeLink.getCoordNum();
        // Adds the distance from coord to node nodeIndex, then each segment up to the last
        // coordinate of the link. Example: 15 m to node 2 plus 40 m from node 2 to node 3 in a
        // four-coordinate link gives 55. Reassigning coord does not change the caller's object.
        for (int i = nodeIndex; i < coordNum ; i++) {
            NTGeoLocation nextCoord = routeLink.getCoord(i);
            distance += NTLocationUtil.getDistance(coord, nextCoord);
            coord = nextCoord;
        }
        return distance;
    }

    /**
     * Gets the traveling distance to the next route index.
     * @param currentSubRouteIndex Index of current sub route.
     * @param currentLinkIndex Index of current route link.
     * @param nextSubRouteIndex Index of next sub route.
     * @param nextLinkIndex Index of next route link.If the index is out of range, return -1.
     */
    public int computeDistanceToRouteIndex(int currentSubRouteIndex, int currentLinkIndex, int nextSubRouteIndex, int nextLinkIndex) {
        if (!isValidRouteIndex(currentSubRouteIndex, currentLinkIndex)) {
            return -1;
        }
        if (!isValidRouteIndex(nextSubRouteIndex)) {
            return -1;
        }
        // nextLinkIndex may equal the link count, which means the end of that sub route.
        if (nextLinkIndex < 0 || nextLinkIndex > mRoute.getSubRoute(nextSubRouteIndex).getLinkNum()) {
            return -1;
        }
        if (currentSubRouteIndex > nextSubRouteIndex) {
            return -1;
        }
        if (currentSubRouteIndex == nextSubRouteIndex && currentLinkIndex > nextLinkIndex) {
            return -1;
        }

        // Sums links in the half-open range [current, next). Example: sub route 0, links 2 to 5
        // adds the lengths of links 2, 3 and 4. Equal indexes give 0.
        int distance = 0;
        for (int i = currentSubRouteIndex; i <= nextSubRouteIndex ; i++) {
            int startLinkIndex = i == currentSubRouteIndex? currentLinkIndex : 0;
            NTNvSubRoute subRoute =  mRoute.getSubRoute(i);
            int endLinkIndex =  i == nextSubRouteIndex? nextLinkIndex : subRoute.getLinkNum();
            int expectDistance = computeLinksDistance(subRoute, startLinkIndex, endLinkIndex);
            distance += expectDistance;
        }
        return distance;
    }

    private int computeLinksDistance(NTNvSubRoute subRoute, int startLinkIndex, int endLinkIndex) {
        int distance = 0;
        for (int i = startLinkIndex ; i < endLinkIndex ; i++) {
            distance += subRoute.getLink(i).getLength();
        }
        return distance;
    }

    /**
     * Gets the transit time to the next route index.
     * @param currentSubRouteIndex Index of current sub route.
     * @param currentLinkIndex Index of current route link.
     * @param nextSubRouteIndex Index of next sub route.
     * @param nextLinkIndex Index of next route link.If the index is out of range, return -1.
     */
    public int computeTransitTimeToRouteIndex(int currentSubRouteIndex, int currentLinkIndex, int nextSubRouteIndex, int nextLinkIndex) {
        if (!isValidRouteIndex(currentSubRouteIndex, currentLinkIndex)) {
            return -1;
        }
        if (!isValidRouteIndex(nextSubRouteIndex)) {
            return -1;
        }
        if (nextLinkIndex < 0 || nextLinkIndex > mRoute.getSubRoute(nextSubRouteIndex).getLinkNum()) {
            return -1;
        }
        if (currentSubRouteIndex > nextSubRouteIndex) {
            return -1;
        }
        if (currentSubRouteIndex == nextSubRouteIndex && currentLinkIndex > nextLinkIndex) {
            return -1;
        }

        int time = 0;
        // Uses the same half-open link range as computeDistanceToRouteIndex, summing transit times
        // instead of lengths.
        for (int i = currentSubRouteIndex; i <= nextSubRouteIndex ; i++) {
            int startLinkIndex = i == currentSubRouteIndex? currentLinkIndex : 0;
            NTNvSubRoute subRoute =  mRoute.getSubRoute(i);
            int endLinkIndex =  i == nextSubRouteIndex? nextLinkIndex : subRoute.getLinkNum();
            for (int j = startLinkIndex; j < endLinkIndex; j++) {
                NTNvRouteLink link = subRoute.getLink(j);
                time += link.getTransitTime();
            }
        }
        return time;
    }

    /**
     * Gets the distance to the nearest node.
     * @param coord The coordinate of current location
     */
    public int computeDistanceToNearestNode(NTGeoLocation coord) {
        // Only the first coordinate of each link is compared. Integer.MAX_VALUE means there was
        // nothing to compare.
        int subRouteNum = mRoute.getSubRouteNum();
        if (subRouteNum == 0) {
            return Integer.MAX_VALUE;
        }
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0 ; i < subRouteNum ; i++) {
            NTNvSubRoute subRoute = mRoute.getSubRoute(i);
            int linkNum = subRoute.getLinkNum();
            for (int j = 0 ; j < linkNum ; j++) {
                NTNvRouteLink link = subRoute.getLink(j);
                int distance = NTLocationUtil.getDistance(coord, link.getCoord(0));
                if(minDistance > distance) {
                    minDistance = distance;
                }
            }
        }
        return minDistance;
    }

    /**
     * Get the distance from nearest route link.
     * The meaning of index is same of {@link #getFloorInfo(int)}
     *
     * @param index integer index for floor data.
     * @param coord The coordinate of current location
     * @return distance from nearest route link.If the index is out of range, return Integer.MAX_VALUE.
     */
    public int computeDistanceToNearestNodeInFloor(int index, NTGeoLocation coord) {
        RouteFloorInfo ri = getFloorInfo(index);
        if (ri == null) {
            return Integer.MAX_VALUE;
        }
        int minDistance = Integer.MAX_VALUE;
        NTRoutePosition rp = ri.startPosition;
        int startSubRouteIndex = (int) rp.getSubRouteIndex();
        rp = ri.endPosition;
        int endSubRouteIndex = (int) rp.getSubRouteIndex();

        // Unlike the route-index methods, the end link is included here.
        for (int i = startSubRouteIndex ; i <= endSubRouteIndex; i++) {
            NTNvSubRoute subRoute = mRoute.getSubRoute(i);
            int startLinkIndex = i == startSubRouteIndex? (int) ri.startPosition.getLinkIndex(): 0;
            int endLinkIndex = i == endSubRouteIndex? (int) ri.endPosition.getLinkIndex() : subRoute.getLinkNum() - 1;
            for (int j = startLinkIndex; j <= endLinkIndex; j++) {
                NTNvRouteLink link = subRoute.getLink(j);
                int distance = NTLocationUtil.getDistance(coord, link.getCoord(0));
                if (minDistance > distance) {
                    minDistance = distance;
                }
            }
        }

        return minDistance;
    }

    /**
     * Check route result that was passed in outside mesh
     * @param left Mesh left
     * @param top Mesh top
     * @param right Mesh right
     * @param bottom Mesh bottom
     * @param lScale Mesh scale
     * @return True if route passed(cross) area, False if route not passed(none cross) area
     */
    public boolean isInMesh(int left, int top, int right, int bottom, long lScale) {
        return ndkNvRouteResultIsInMesh(mSearchRecordPointer, left, top, right, bottom, lScale);
    }

    /**
     * Get via order of route result
     * @return index array of via(middle) spots
     */
    @Nullable
    public int[] getViaOrder() {
        return  ndkNvRouteResultGetViaOrder(mSearchRecordPointer);
    }

    /**
     * Search specific position
     * If no position is found or it is empty, return null.
     * @param elapsedSec Threshold of elapsed second
     * @return specific position
     */
    @Nullable
    public NTRoutePosition searchRoutePosition(int elapsedSec) {
        NTRoutePosition position = ndkNvRouteResultSearchRoutePosition(mSearchRecordPointer, elapsedSec);
        if (position == null) {
            return null;
        }
        // An empty position is reported as null, so callers only need to check for null.
        if (position.isEmpty()) {
            return null;
        }
        return position;
    }

    /**
     * Check the optimum order for the request of the middle(via) spots.
     * @return True if the via spots are in the optimum order.
     */
    public boolean isViaOptimalOrder() {
        return ndkNvRouteResultIsViaOptimalOrder(mSearchRecordPointer);
    }

    /**
     * Get information of indoor floor.
     * Get information of indoor floor from the index of route result.
     * @param n Index of indoor floor. When index is beyond the range, it will return null.
     * @return Route floor information.
     */
    public RouteFloorInfo getFloorInfo(int n) {
        // Returns null for n at or past the floor count. n is expected to be non-negative.
        if (n < mRouteFloorInfo.size()) {
            return mRouteFloorInfo.get(n);
        } else {
            return null;
        }
    }

    /**
     * The result is indexed by SUB_ROUTE_INDEX and LINK_INDEX. {-1, -1} means the indexes are
     * invalid or this is the last link of the last sub route.
     */
    public int[] getNextRouteIndex(int subRouteIndex, int linkIndex) {
        if (!isValidRouteIndex(subRouteIndex, linkIndex)) {
            return new int[] {-1, -1};
        }

        // Same sub route step.
        int linkNum = mRoute.getSubRoute(subRouteIndex).getLinkNum();
        if (linkNum > linkIndex + 1) {
            return new int[] {subRouteIndex, linkIndex + 1};
        }

        // Another sub route step.
        int subRouteNum = mRoute.getSubRouteNum();
        // Moving to the next sub route always starts at link 0.
        if (subRouteNum > subRouteIndex + 1) {
            return new int[] {subRouteIndex + 1, 0};
        }

        // Last sub route.
        return new int[] {-1, -1};
    }

    private void initRouteFloorInfoList() {
        // A zero pointer leaves the floor list empty, and getFloorCount() returns 0.
        if (mSearchRecordPointer == 0) {
            return;
        }
        // Get all in link which connect to different floor.
        int[] outerSubRouteIndex = ndkNvRouteResultGetFloorSubRouteIndexes(mSearchRecordPointer);
        int[] innerLinkIndex = ndkNvRouteResultGetFloorInLinkIndexes(mSearchRecordPointer);
        int size = outerSubRouteIndex.length / 2;
        for (int i = 0; i < size; i++) {
            NTNvSubRoute inSubRoute = mRoute.getSubRoute(outerSubRouteIndex[i * 2 + LINK_INDEX]);
            NTNvRouteLink inLink = inSubRoute.getLink(innerLinkIndex[i * 2 + LINK_INDEX]);
            RouteFloorInfo.IndoorGuideType floorType;
            RouteFloorInfo.FloorDirection nextDirection;

            // The floor type comes from the inner (end) link and the link after it. The last entry
            // has no following link, so null is passed and the direction stays UNKNOWN.
            if (i == size - 1) { // This is last indoor link.
                floorType = this.getIndoorGuideInfo(inLink, null);
                // No exist next link, so the direction is unknown.
                nextDirection = RouteFloorInfo.FloorDirection.UNKNOWN;
            } else { // Have next indoor link.
                NTNvRouteLink nextLink;
                // When the inner link is the last one in its sub route, the following link is link
                // 0 of the next sub route. This assumes that sub route exists.
                if (inSubRoute.getLinkNum() - 1 == innerLinkIndex[i * 2 + LINK_INDEX]) {
                    // Last link of the sub route, so the next link is the first one of the next sub route.
                    nextLink = mRoute.getSubRoute(outerSubRouteIndex[i * 2 + LINK_INDEX] + 1).getLink(0);
                } else {
                    nextLink = mRoute.getSubRoute(outerSubRouteIndex[i * 2 + LINK_INDEX])
                            .getLink(innerLinkIndex[i * 2 + LINK_INDEX] + 1);
                }
                floorType = this.getIndoorGuideInfo(inLink, nextLink);
                nextDirection = this.getIndoorNextFloorDir(inLink, nextLink);
            }

            RouteFloorInfo floor = createRouteFloorInfo(outerSubRouteIndex[i * 2 +  SUB_ROUTE_INDEX],
                    innerLinkIndex[i * 2 + SUB_ROUTE_INDEX], outerSubRouteIndex[i * 2 + LINK_INDEX], innerLinkIndex[i * 2 + LINK_INDEX], floorType, nextDirection);
            mRouteFloorInfo.add(floor);
        }
    }

    private void initRouteRoadInfoList() {
        int subRouteSize = mRoute.mSubRoutes.size();
        for (int i = 0; i < subRouteSize; i++) {
            NTNvSubRoute subRoute = mRoute.getSubRoute(i);
            ArrayList<NTNvRoutePassedRoad> passedRoads = subRoute.mPassedRoads;
            for (NTNvRoutePassedRoad passedRoad : passedRoads) {
                subRoute.calculateCenterLocation(passedRoad.startIndex, passedRoad.endIndex);
                mRouteRoadInfo.add(passedRoad);
            }
        }
    }

    /**
     * @return Unmodifiable list of the passed road information of the route.
     * @see NTNvRoutePassedRoad
     */
    @NonNull
    public List<NTNvRoutePassedRoad> getRoutePassedRoads() {
        return Collections.unmodifiableList(mRouteRoadInfo);
    }

    @NonNull
    private RouteFloorInfo createRouteFloorInfo(int outerSubRouteIndex, int outerLinkIndex,
                                                int innerSubRouteIndex, int innerLinkIndex,
                                                RouteFloorInfo.IndoorGuideType floorType, RouteFloorInfo.FloorDirection direction) {
        NTNvRouteLink outLink = this.mRoute.getSubRoute(outerSubRouteIndex).getLink(outerLinkIndex);
        NTNvRouteLink inLink = this.mRoute.getSubRoute(innerSubRouteIndex).getLink(innerLinkIndex);

        NTRoutePosition outerPosition = new NTRoutePosition();
        // Positions point at the start of a link, so their third component is 0.
        outerPosition.set(outerSubRouteIndex, outerLinkIndex, 0L);
        NTRoutePosition innerPosition = new NTRoutePosition();
        innerPosition.set(innerSubRouteIndex, innerLinkIndex, 0L);

        // Floor data is taken from the outer link only when that link is indoor. Otherwise a
        // default NTFloorData is used.
        NTFloorData indoorData = (outLink.isIndoor() ? outLink.getFloorData() : new NTFloorData());

        RouteFloorInfo floor = new RouteFloorInfo();
        NTGeoLocation location = outLink.getCoord(0);
        // The floor span runs from the first coordinate of the outer link to the last coordinate
        // of the inner link.
        floor.startLocation.set(location);
        location = inLink.getCoord(inLink.getCoordNum() - 1);
        floor.endLocation.set(location);
        floor.startPosition.set(outerPosition);
        floor.endPosition.set(innerPosition);
        if (null != indoorData) {
            floor.floorData = new NTFloorData(indoorData.getAreaID(), indoorData.getBuildingID(), indoorData.getFloorID(), indoorData.isIndoor());
        }
        outLink.isPlatform();
        inLink.isPlatform();

        return floor;
    }

    /**
     * Checks run in order: stair, escalator, elevator, slope, platform. A link that is none of
     * these is a gateway.
     */
    private RouteFloorInfo.IndoorGuideType getIndoorGuideInfo(NTNvRouteLink outLink, NTNvRouteLink inLink) {
        RouteFloorInfo.IndoorGuideType floorType = RouteFloorInfo.IndoorGuideType.UNKNOWN;
        if (outLink.isStair()) {
            floorType = RouteFloorInfo.IndoorGuideType.STAIRS;
        } else if (outLink.isEscalator()) {
            floorType = RouteFloorInfo.IndoorGuideType.ESCALATOR;
        } else if (outLink.isElevator()) {
            floorType = RouteFloorInfo.IndoorGuideType.ELEVATOR;
        } else if (outLink.isSlope()) {
            floorType = RouteFloorInfo.IndoorGuideType.SLOPE;
        } else if (outLink.isPlatform()) {
            floorType = RouteFloorInfo.IndoorGuideType.PLATFORM;
        } else {
            int outType = outLink.getIndoorExitType();
            floorType = RouteFloorInfo.IndoorGuideType.GATEWAY;
            // Exit type 1 stays unknown unless the next link has another exit type.
            if (outType == 1 && (null == inLink || inLink.getIndoorExitType() == 1)) {
                floorType = RouteFloorInfo.IndoorGuideType.UNKNOWN;
            }
        }
        return floorType;
    }

    private RouteFloorInfo.FloorDirection getIndoorNextFloorDir(NTNvRouteLink outLink, NTNvRouteLink inLink) {
        RouteFloorInfo.FloorDirection direction;
        // An elevator on either link makes the direction UNKNOWN. Otherwise a move from a lower
        // floor ID to a higher one is UP.
        if (outLink.isElevator() || inLink.isElevator()) {
            direction = RouteFloorInfo.FloorDirection.UNKNOWN;
        } else {
            int floorIndexO = outLink.getFloorData().getFloorID();
            int floorIndexI = inLink.getFloorData().getFloorID();
            if (floorIndexO == 2047 || floorIndexI == 2047) {
                direction = RouteFloorInfo.FloorDirection.UNKNOWN;
            } else if (floorIndexO == floorIndexI) {
                direction = RouteFloorInfo.FloorDirection.FLAT;
            } else if (floorIndexO < floorIndexI) {
                direction = RouteFloorInfo.FloorDirection.UP;
            } else {
                direction = RouteFloorInfo.FloorDirection.DOWN;
            }
        }
        return direction;
    }

    /**
     * Get the bounding box of the route.
     * @return creat bounds,if failed will return null.
     */
    public GeoBounds getRegion() {
        // The native bounds are merged with the route section's bounds and cached on the first
        // successful call. A route section must already be set, because getRegion() is called on
        // it without a null check.
        if (mRegion == null) {
            Point point1 = new Point();
            Point point2 = new Point();
            boolean result = ndkNvRouteResultGetRegion(mSearchRecordPointer, point1, point2);
            if (!result) {
                return null;
            }
            GeoBounds region = mRouteSection.getRegion();
            NTGeoLocation bound1 = new NTGeoLocation();
            NTGeoLocation bound2 = new NTGeoLocation();
            region.fillCorner(GeoBounds.Corner.CORNER_NORTH_WEST, bound1);
            region.fillCorner(GeoBounds.Corner.CORNER_SOUTH_EAST, bound2);
            // The north-west corner takes the smaller x and larger y, and the south-east corner
            // the larger x and smaller y. The result covers both boxes.
            point1.x = (bound1.x < point1.x) ? bound1.x : point1.x;
            point1.y = (bound1.y > point1.y) ? bound1.y : point1.y;
            point2.x = (bound2.x > point2.x) ? bound2.x : point2.x;
            point2.y = (bound2.y < point2.y) ? bound2.y : point2.y;

            mRegion = new GeoBounds();
            // Center and span are given as (y, x). Example: NW (x 100, y 500), SE (x 300, y 200)
            // gives center (350, 200) and span (300, 200). The integer division rounds the center
            // down.
            mRegion.center.set((point1.y + point2.y) / 2, (point1.x + point2.x) / 2);
            mRegion.span.set(point1.y - point2.y, point2.x - point1.x);
        }
        // Returns a new instance on every call, so callers cannot change the cached region.
        return new GeoBounds(mRegion);
    }

    /**
     * Returns the index of sub route matching to {@code linkId}.
     * @param linkId ID of link.
     * @return The list of index.
     */
    @NonNull
    public int[] getMatchingRouteIndex(long linkId) {

        int subRouteSize = mRoute.getSubRouteNum();
        for (int i = 0; i < subRouteSize; i++) {
            int linkIndex = getMatchingLinkIndex(linkId, i);
            if (linkIndex >= 0) {
                return new int[] {i, linkIndex};
            }
        }

        return new int[] {-1, -1};
    }

    /**
     * Returns the index of link matching {@code linkId} in {@code subRouteIndex}.
     * @param linkId ID of link.
     * @param subRouteIndex Index of sub route.
     * @return The index of link.
     */
    public int getMatchingLinkIndex(long linkId, int subRouteIndex) {

        if (!isValidRouteIndex(subRouteIndex)) {
            return -1;
        }

        NTNvSubRoute max = mRoute.getSubRoute(subRouteIndex);
        int maxSize = max.getLinkNum();
        for (int i= 0; i < maxSize; i++) {
            NTNvRouteLink link = max.getLink(i);
            if (linkId == link.getLinkIndex()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the route summary.
     * @return NTNvRouteSummary of the route.
     */
    public NTNvRouteSummary getRouteSummary() {
        return mRoute.getRouteSummary();
    }

    /**
     * Check being follow road route result.
     * @return True when being follow road.
     */
    public boolean isFollowRoad() {
        return mIsFollowRoad;
    }

    public void setFollowRoad(boolean followRoad) {
        mIsFollowRoad = followRoad;
    }

    /**
     * Set the summary of route result.
     * @see NTRouteSummary
     * @param summary summary of route result.
     */
    public void setSummary(NTRouteSummary summary) {
        mSummary = summary;
    }

    /**
     * Set the section of route result.
     * @param section section of route result.
     */
    public void setRouteSection(NTRouteSection section) {
        mRouteSection = section;
    }

    /**
     * Get the section of route result.
     * @return section of route result.
     */
    public NTRouteSection getRouteSection() {
        return mRouteSection;
    }

    /**
     * Get the origin time of the route search.
     * @return origin time, or null if there is no route summary.
     */
    public Date getSearchOriginTime() {
        // Reads from the native route summary, not from mSummary.
        NTNvRouteSummary routeSummary = getRouteSummary();
        return routeSummary == null ? null : routeSummary.getDepartureTime();
    }

    /**
     * Get create from type.
     * @return Create from type. Will return {@link NTRouteSummary.CreateFrom#UNKNOWN} if {@link #mSummary} is null.
     */
    public NTRouteSummary.CreateFrom getCreaterType() {
        return mSummary == null ? NTRouteSummary.CreateFrom.UNKNOWN : mSummary.getCreaterType();
    }

    /**
     * Get summary of route result.
     * @see NTRouteSummary
     * @return Summary of route result.
     */
    @Nullable
    public NTRouteSummary getSummary() {
        return mSummary;
    }

    /**
     * Get Identifier of the route search.
     * @return route search Identifier.
     */
    @Nullable
    public NTRouteSummary.RouteSearchIdentifier getIdentifier() {
        return mSummary == null ? null : mSummary.getIdentifier();
    }

    /**
     * Get charge details of search result.
     * @return charge detail list, or null if the summary is not a car summary.
     */
    public List<NTCarRouteSummary.ChargeDetail> getChargeDetailList() {
        NTRouteSummary summary = mSummary;
        // Only car summaries carry charge details.
        if (summary == null || !(summary instanceof NTCarRouteSummary)) {
            return null;
        }

        return ((NTCarRouteSummary) summary).getChargeDetailList();
    }
}
