/*
 * Turns a route section into request parameters for the route search service. The static helpers
 * append path items to a list that the caller owns. appendSectionParams writes the origin, the
 * destination, the via points, and either the time basis or the sub-route data. It delegates
 * identifiers, names, side and labels to appendSpotParams, and coordinates and per-point options
 * to appendLocationParams, while appendRoundRouteParams adds the loop settings. applyCommonOptions
 * writes top-level parameters directly into the shared UrlBuilder, and subclasses build buildQuery
 * and buildQueryString on both.
 */
package com.sysazo.components.routesearch.search;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.Config;
import app.guidance.HeaderMapSource;
import schema.RouteSchemaKit;
import app.text.KeyNameUtil;
import app.util.device.UrlBuilder;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.guidance.NTGuideLanguage;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.routesearch.route.NTHighwayPointData;
import com.sysazo.components.routesearch.route.NTIntersectionPointData;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.RouteSpotRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Analyze option of search
 *
 */
public abstract class RouteSearchParamBuilder {

    /**
     * With a null config, paramBuilder stays null and any later applyCommonOptions call throws
     * NullPointerException. The config must be a HeaderMapSource, or the cast throws.
     */
    public RouteSearchParamBuilder(Config config) {
        if (config != null) {
            paramBuilder = new UrlBuilder(((HeaderMapSource) config).baseUrl);
        }
    }

    /**
     * Build parhcial query for an enum.
     *
     * @param <T>         enum type.
     * @param enumList    enum value list,
     * @param defaultEnum enum value in case list is not specified.
     * @return built query path.
     */
    public static <T extends Enum<T> & NTRouteSection.ValueSource> String joinEnumCodes(List<T> enumList, T defaultEnum) {
        // A null or empty list yields only the default's value, so an empty walk priority list
        // gives just the code of WalkPriority.DISTANCE. Otherwise every value is listed in order,
        // duplicates included, and joined with separator 6.
        if (enumList == null || enumList.isEmpty()) {
            return Integer.toString(defaultEnum.getValue());
        }

        List<String> values = new ArrayList<String>();
        for (T enumValue : enumList) {
            values.add(Integer.toString(enumValue.getValue()));
        }
        return UrlBuilder.joinWithSeparator(values, 6);
    }

    public static void appendSectionParams(ArrayList<String> pathBuilder, NTRouteSection section,
                                           SubRouteParam subRouteParam, boolean useRouteCache) {
        // Specify origin.
        RouteSpotRequest originSpot = section.getOriginSpot();
        // Origin and destination each get their spot data plus one numbered location block per
        // entry in their spots list, such as opos1 and opos2.
        appendSpotParams(pathBuilder, originSpot, "org");
        appendLocationListParams(pathBuilder, originSpot.spots, "opos");

        // Specify destination.
        RouteSpotRequest destSpot = section.getDestinationSpot();
        appendSpotParams(pathBuilder, destSpot, "dest");
        appendLocationListParams(pathBuilder, destSpot.spots, "dpos");

        // The via method value is 3 when the via order is to be optimised and 2 otherwise. It is
        // written only for via points that have no spot id, node id or name.
        int lastValue = section.isViaOptimalOrder() ? 3 : 2;

        // Specify routing-point.
        int viaCount = 1;
        // Via points are numbered from 1 in list order, so the second one gets via2 and vpos2
        // keys. Only its first location is sent.
        for (RouteSpotRequest viaSpot : section.getViaSpotList()) {
            if (!appendSpotParams(pathBuilder, viaSpot, "via" + viaCount)) {
                // No spot id, node id or name given: specify the via method instead.
                pathBuilder.add(UrlBuilder.buildIndexedPath(lastValue, 3, "via" + viaCount + "_method"));
            }
            final NTRouteSpotLocation firstSpotLocation = viaSpot.firstSpot();
            if (firstSpotLocation != null) {
                appendLocationParams(pathBuilder, firstSpotLocation, "vpos" + viaCount);
            }
            ++viaCount;
        }

        // Without sub-route data the section's own time basis is used. With it, the sub-route
        // indexes, the optional current position and the result flag are sent instead.
        if (subRouteParam == null) {
            // Specify time basis and assigned time.
            NTRouteSection.SpecifyType specifyType = section.getSpecifyTimeType();
            // UNUSED sends no basis. assigntime is added only when a basis is set and a date
            // exists, formatted as yyyyMMddHHmmss with the Japanese locale.
            if (section.getSpecifyTimeType() != NTRouteSection.SpecifyType.UNUSED) {
                pathBuilder.add(UrlBuilder.buildIndexedPath(specifyType.value, 3, "basis"));
                Date specifyDate = section.getSpecifyTimeDate();
                if (specifyDate != null) {
                    pathBuilder.add(UrlBuilder.buildSeparatedPath(3, "assigntime",
                            new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN).format(specifyDate)));
                }
            }
        } else {
            pathBuilder.add(UrlBuilder.buildIndexedPath(subRouteParam.subRouteIdx, 3, "subrouteidx"));
            pathBuilder.add(UrlBuilder.buildIndexedPath(subRouteParam.linkIdx, 3, "linkidx"));

            NTGeoLocation currentPos = subRouteParam.currentPos;
            if (currentPos != null) {
                String lon = Integer.toString(currentPos.getLongitudeMillSec());
                String lat = Integer.toString(currentPos.getLatitudeMillSec());
                // Longitude comes first, then latitude, both as integer millisecond values.
                String coord = UrlBuilder.buildSeparatedPath(5, lon, lat);
                pathBuilder.add(UrlBuilder.buildSeparatedPath(3, "curpos_coord", coord));
            }

            pathBuilder.add(UrlBuilder.buildIndexedPath(subRouteParam.routeResultFlag ? 1 : 3, 3, "rtres"));

            Date assignTime = subRouteParam.assignTime;
            // When the route cache is used, the sub-route assign time is held back. Whenever the
            // time is sent, basis is fixed at 0.
            if (!useRouteCache && assignTime != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN);
                pathBuilder.add(UrlBuilder.buildIndexedPath(0, 3, "basis"));
                pathBuilder.add(UrlBuilder.buildSeparatedPath(3, "assigntime", sdf.format(assignTime)));
            }
        }

        // Specify UTC offset time.
        Integer timeUTCOffset = section.getTimeUTCOffset();
        // The optional UTC offset is appended in either branch whenever it is set.
        if (timeUTCOffset != null) {
            pathBuilder.add(UrlBuilder.buildIndexedPath(timeUTCOffset.intValue(), 3, "utc_offset_min"));
        }
    }

    public static void appendRoundRouteParams(@NonNull ArrayList<String> pathBuilder, @Nullable RoundRouteParam roundRouteParam) {
        if (roundRouteParam == null) {
            return;
        }
        // Any non-null parameter sets roundroute_type 1. The other fields are sent only when they
        // differ from the RoundRouteParam defaults, so roundNum 1, distance 3000, seed 0 and
        // variationPriority 1 produce just the type item.
        int roundrouteType = 1;
        pathBuilder.add(UrlBuilder.buildIndexedPath(roundrouteType, 3, "roundroute_type"));
        // The test is greater than 1 rather than not equal to 1, so a lap count of zero or below
        // is also left out.
        if (roundRouteParam.roundNum > 1) {
            pathBuilder.add(UrlBuilder.buildIndexedPath(roundRouteParam.roundNum, 3, "roundroute_num"));
        }
        if (roundRouteParam.distance != 3000) {
            pathBuilder.add(UrlBuilder.buildIndexedPath(roundRouteParam.distance, 3, "roundroute_distance"));
        }
        if (roundRouteParam.seed != 0) {
            pathBuilder.add(UrlBuilder.buildIndexedPath(roundRouteParam.seed, 3, "roundroute_seed"));
        }
        if (roundRouteParam.variationPriority != 1) {
            // Unlike the other fields, which go out as raw ints, variationPriority is converted
            // through RouteSchemaKit before it is sent.
            int schemaValue = RouteSchemaKit.toSchemaValue(roundRouteParam.variationPriority);
            pathBuilder.add(UrlBuilder.buildIndexedPath(schemaValue, 3, "roundroute_variation_priority"));
        }
    }

    public static void appendLocationParams(ArrayList<String> pathBuilder, NTRouteSpotLocation location, String prefix) {
        int lat = location.getLatitudeMillSec();
        int lon = location.getLongitudeMillSec();
        // A value of -1 in either coordinate means no position, and no _coord item is added.
        // Otherwise the pair is written as lon,lat.
        if ((lat != -1) && (lon != -1)) {
            pathBuilder.add(UrlBuilder.buildSeparatedPath(3, KeyNameUtil.joinKey(prefix, "_coord"),
                    lon + "," + lat));
        }
        int dir = location.getDirection();
        if (dir != -1) {
            pathBuilder.add(UrlBuilder.buildIndexedPath(dir, 3, prefix + "_dir"));
        }
        NTCarRoadCategory roadCategory = location.getRoadCategory();
        if ((roadCategory != NTCarRoadCategory.EMPTY) && (roadCategory != NTCarRoadCategory.NONE)) {
            String roadCategoryName = KeyNameUtil.joinKey(prefix, "_rcategory");
            pathBuilder.add(UrlBuilder.buildIndexedPath(roadCategory.getValue(), 3, roadCategoryName));
        }
        if (location.getBothDirection()) {
            pathBuilder.add(UrlBuilder.buildIndexedPath(1, 3, prefix + "_both"));
        }
        int stayTime = location.getStayTime();
        // Stay time is sent only within 1 to 86400 inclusive. Zero, negative and larger values are
        // dropped.
        if (stayTime > 0 && stayTime <= 86400) {
            pathBuilder.add(UrlBuilder.buildIndexedPath(stayTime, 3, prefix + "_staytime"));
        }
        // Illegal sends 1 and Possible sends 0. Any other policy adds nothing.
        switch (location.getUTurnPolicy()) {
            case Illegal:
                pathBuilder.add(UrlBuilder.buildSeparatedPath(3, prefix + "_uturn", "1"));
                break;
            case Possible:
                pathBuilder.add(UrlBuilder.buildSeparatedPath(3, prefix + "_uturn", "0"));
                break;
            default:
                break;
        }

        // Add floor info.
        if (location.getFloor().isValid() && location.getFloor().getFloorID() != 0) {
            String areaName = KeyNameUtil.joinKey(prefix, "_areaid");
            pathBuilder.add(UrlBuilder.buildIndexedPath(location.getFloor().getAreaID(), 3, areaName));
            String buildingName = prefix + "_buildingid";
            pathBuilder.add(UrlBuilder.buildIndexedPath(location.getFloor().getBuildingID(), 3, buildingName));
            String floorIDName = prefix + "_floor";
            pathBuilder.add(UrlBuilder.buildIndexedPath(location.getFloor().getFloorID(), 3, floorIDName));
        }

        NTHighwayPointData nHighwayPointData = location.getHighwayPointData();
        NTIntersectionPointData nIntersectionPointData = location.getIntersectionPointData();
        // Highway point data wins. The intersection id is sent only when there is no highway point
        // data, and the _ic item lists the location id followed by the type value.
        if (nHighwayPointData != null) {
            String nodeID = KeyNameUtil.joinKey(prefix, "_ic");
            pathBuilder.add(UrlBuilder.buildListPath(nodeID, 5, Arrays.asList(nHighwayPointData.getLocationId(), nHighwayPointData.getType().getValue())));
        } else if (nIntersectionPointData != null) {
            String interSectID = KeyNameUtil.joinKey(prefix, "_intersectionid");
            pathBuilder.add(UrlBuilder.buildIndexedPath(nIntersectionPointData.getIntersectionId(), 3, interSectID));
        }

        if (location.isExcludeTunnel()) {
            pathBuilder.add(UrlBuilder.buildSeparatedPath(3, prefix + "_tunnel", "unuse"));
        }
    }

    public static void appendLocationListParams(@NonNull ArrayList<String> pathBuilder, @NonNull LinkedList<NTRouteSpotLocation> locations, @NonNull String prefix) {
        final int size = locations.size();
        // Entries are numbered from 1 in list order, so prefix opos with two entries gives opos1
        // and opos2.
        if (size == 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            NTRouteSpotLocation location = locations.get(i);
            String suffix = prefix + (i + 1);
            appendLocationParams(pathBuilder, location, suffix);
        }
    }

    static {
        Pattern.compile("^[0-9]+$");
        Pattern.compile("^-[0-9]+$");
    }

    /**
     * Returns true when at least one identifying item was written: a spot id (which needs both via
     * id and source id), a node id, or a name. Side, address code and labels do not count toward
     * the result.
     */
    public static boolean appendSpotParams(ArrayList<String> pathBuilder, RouteSpotRequest locationRequest, String prefix) {
        boolean ret = false;

        String spotID = locationRequest.viaId;
        String operatorID = locationRequest.sourceId;
        if (!TextUtils.isEmpty(spotID) && !TextUtils.isEmpty(operatorID)) {
            // The spot id is the source id, a hyphen, then the via id, so source A with id 12
            // gives A-12.
            String source = operatorID + '-' + spotID;
            pathBuilder.add(UrlBuilder.buildSeparatedPath(3, KeyNameUtil.joinKey(prefix, "_spotid"), source));
            ret = true;
        }

        String destID = locationRequest.destinationId;
        if (!TextUtils.isEmpty(destID)) {
            pathBuilder.add(UrlBuilder.buildSeparatedPath(3, prefix + "_nodeid", destID));
            ret = true;
        }

        String name = locationRequest.viaName;
        if (!TextUtils.isEmpty(name)) {
            // The name is percent-encoded twice. After the first UTF-8 encoding, '.', '-', '*' and
            // '_' become explicit escapes and '+' (from a space) becomes %20. The whole string is
            // then encoded again, so a space ends up as %2520.
            try {
                name = URLEncoder.encode(name, "UTF-8");
                name = name.replace(".", "%2e");
                name = name.replace("-", "%2d");
                name = name.replace("*", "%2a");
                name = name.replace("_", "%5f");
                name = name.replace("+", "%20");
                name = URLEncoder.encode(name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // ignore
            }
            // If UnsupportedEncodingException is thrown, the name is still added in whatever state
            // it had reached.
            pathBuilder.add(UrlBuilder.buildSeparatedPath(3, prefix + "_name", name));
            ret = true;
        }

        int side = locationRequest.searchPriority;
        // Side 1 is the default and is not sent. Any other value is converted through
        // RouteSchemaKit.
        if (side != 1) {
            side = RouteSchemaKit.toSchemaValue(side);
            pathBuilder.add(UrlBuilder.buildIndexedPath(side, 3, KeyNameUtil.joinKey(prefix, "_side")));
        }

        final String remark = locationRequest.remark;
        if (!TextUtils.isEmpty(remark)) {
            pathBuilder.add(UrlBuilder.buildSeparatedPath(3, prefix + "_addresscode", remark));
        }

        // Labels collect voiceguide false for spots that are not searchable and restflag true for
        // dirty ones. They are joined into a single _labels item only when at least one applies.
        DiagramBindingBase labels = new DiagramBindingBase();
        if (!locationRequest.isSearchable) {
            labels.add(UrlBuilder.buildSeparatedPath(7, "voiceguide", "false"));
        }
        if (locationRequest.isDirty) {
            labels.add(UrlBuilder.buildSeparatedPath(7, "restflag", "true"));
        }
        if (!labels.isEmpty()) {
            final String listStr = UrlBuilder.joinWithSeparator(labels, 5);
            pathBuilder.add(UrlBuilder.buildSeparatedPath(3, prefix + "_labels", listStr));
        }
        return ret;
    }

    /*
     * ▽▽▽ Generate option query, just giving as param ▽▽▽
     */
    public void applyCommonOptions(@NonNull NTRouteSection section, @NonNull int routeType, boolean useRouteCache,
                                   boolean allowIndexes, boolean withAltitude, @NonNull NTGuideLanguage nCarGuideLanguage,
                                   @NonNull NTDatum geoDatum) {
        // Specify datatype and compress method.
        paramBuilder.appendStringParam("submit", "dsr");
        paramBuilder.appendStringParam("comp", "compress");

        // Route types 1 to 7 map to rstype values 0, 1, 2, 4, 5, 6 and -1. Any other type throws
        // before anything is appended beyond submit and comp.
        final int rsTypeValue;
        switch (routeType) {
            case 1:
                rsTypeValue = 0;
                break;
            case 2:
                rsTypeValue = 1;
                break;
            case 3:
                rsTypeValue = 2;
                break;
            case 4:
                rsTypeValue = 4;
                break;
            case 5:
                rsTypeValue = 5;
                break;
            case 6:
                rsTypeValue = 6;
                break;
            case 7:
                rsTypeValue = -1;
                break;
            default:
                throw null;
        }
        paramBuilder.appendIntParam(rsTypeValue, "rstype");
        paramBuilder.appendIntParam(useRouteCache ? 1 : 0, "routecache");
        paramBuilder.appendStringParam("guidance_format", "message");

        // outputdata 1 is added only when the section asks for no guidance.
        if (!section.getWithGuidance()) {
            final int outputdata = 1;
            paramBuilder.appendIntParam(outputdata, "outputdata");
        }

        if (allowIndexes) {
            paramBuilder.appendIntParam(1, "highwaylane");
        }
        if (withAltitude) {
            paramBuilder.appendStringParam("road-altitude", "true");
        }

        // JA_JP and TOKYO are the defaults and add no parameter. Only EN_US sets locale
        // EN_US.UTF8; any other language falls back to JA.SJIS.
        if (nCarGuideLanguage != NTGuideLanguage.JA_JP) {
            final String locale;
            switch (nCarGuideLanguage) {
                case EN_US:
                    locale = "EN_US.UTF8";
                    break;
                case JA_JP:
                default:
                    locale = "JA.SJIS";
                    break;
            }
            paramBuilder.appendStringParam("locale", locale);
        }
        // In the same way, only WGS84 adds datum wgs84, and any other non-Tokyo datum sends tokyo.
        if (geoDatum != NTDatum.TOKYO) {
            final String datumStr;
            switch (geoDatum) {
                case WGS84:
                    datumStr = "wgs84";
                    break;
                case TOKYO:
                default:
                    datumStr = "tokyo";
                    break;
            }
            paramBuilder.appendStringParam("datum", datumStr);
        }
    }

    /**
     * Subclasses return the query for a section they handle and null otherwise, as
     * WalkRouteParamBuilder does.
     */
    public abstract String buildQuery(@NonNull NTRouteSection section, @Nullable SubRouteParam subRouteParam,
                                      @NonNull int routeType, int restSearchCount, boolean useRouteCache,
                                      boolean allowIndexes, boolean withAltitude, @NonNull final NTGuideLanguage nCarGuideLanguage,
                                      @NonNull NTDatum geoDatum);

    public abstract String buildQueryString(@NonNull NTRouteSection section, @Nullable SubRouteParam subRouteParam,
                                            @NonNull int routeType, int restSearchCount, boolean useRouteCache,
                                            boolean allowIndexes, boolean withAltitude, @NonNull final NTGuideLanguage nCarGuideLanguage,
                                            @NonNull NTDatum geoDatum);

    /**
     * The shared UrlBuilder that applyCommonOptions and subclasses write into. It is null when the
     * builder was constructed with a null config.
     */
    public UrlBuilder paramBuilder;
}
