/*
 * Converts a positioning result, plus an optional route match result, into an NTPositioningData
 * record. It marks the data as version 2, copies position, direction, altitude, velocity and
 * several flags, and fills link details from the map-match result when present or else from the
 * route result's road link data. The raw location data becomes a LocationRecord, and route values
 * go into a fresh NTRouteMatchResult with the on-route state re-encoded. Last, when the location
 * provider is "simulation", position, direction and possibly velocity are overwritten from the raw
 * location data.
 */
package com.sysazo.components.positioning2.location;

import android.location.Location;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning2.mformat.NTMFormatVersion;

import location.LocationRecord;
import mapdata.MfVersion;

public final class PositioningDataConverter {

    /**
     * result must be non-null; routeResult may be null, which leaves link data to the map-match
     * result and leaves the route match result at its defaults.
     */
    public static NTPositioningData toPositioningData(NTPositioningResult result, NTRouteMatchResult routeResult) {
        NTPositioningData data = new NTPositioningData();
        data.setPositioningVersion(2);
        // The active flag reflects whether a map-match object exists, while the enabled flag comes
        // from hasMapMatchResult; the two are set independently.
        data.setMapMatchActive(result.getMapMatchResult() != null);
        data.setMapMatchEnabled(result.hasMapMatchResult());

        // 値があるか
        data.setReliable(true);

        // Lat, Lng
        data.setLatitude(result.getLatitude());
        data.setLongitude(result.getLongitude());

        // Dir
        data.setDirection((int) result.getDirection());
        data.setDirectionMode(NTPositioningData.DIRECTION_MODE.GPS);
        data.setDirectionAccuracy(2);

        // Altitude
        int altitude = -1;
        // -1 passes through unchanged; any other value is divided by 100 with integer truncation,
        // e.g. 12345 becomes 123.
        if (result.getAltitude() != -1) {
            altitude = result.getAltitude() / 100;
        }
        data.setAltitude(altitude);

        // 停車判定
        data.setStopFlg(result.getMovingState() == NTPositioningResult.MovingState.STOP);

        NTMapMatchResult mapMatchResult = result.getMapMatchResult();
        if (mapMatchResult != null) {
            int onLinkState;
            // Switches on the ordinal, so only the constant at position 1 maps to the confident
            // state and every other one maps to nothing; reordering that enum changes this
            // mapping.
            switch (mapMatchResult.getOnLinkState().ordinal()) {
                case 1:
                    onLinkState = NTPositioningData.ONLINK_STATE.ONLINK_STATE_MAPMATCH_CONFIDENT.getValue();
                    break;
                default:
                    onLinkState = NTPositioningData.ONLINK_STATE.ONLINK_STATE_MAPMATCH_NOTHING.getValue();
                    break;
            }
            data.setOnLinkState(onLinkState);
            data.setMatchingMesh(mapMatchResult.getMeshId());
            data.setMatchingLink(mapMatchResult.getLinkId());
            data.setPairLinkId(mapMatchResult.getPairLinkId());
            data.setRoadAttribute(mapMatchResult.getRoadType().VALUE);
            data.setLinkType(mapMatchResult.getLinkType().code);
            data.setLinkType2(mapMatchResult.getLinkType2().code);
            data.setLinkTollType(mapMatchResult.getLinkTollType().code);
            data.setIsLinkCarOnly(mapMatchResult.isLinkCarOnly());

            // 路線変更結果
            int changeRoadResult = mapMatchResult.getChangeRoadResult() == NTMapMatchResult.ChangeRoadResult.FAILURE ?
                    5 : mapMatchResult.getChangeRoadResult().code;
            data.setChangeRoadResult(changeRoadResult);
            data.setRawRoadAttribute(mapMatchResult.getRawRoadType().code);
        } else if (routeResult != null && routeResult.getRoadLinkPositionData() != null) {
            NTRoadLinkPositionData rlpData = routeResult.getRoadLinkPositionData();
            data.setMatchingMesh(rlpData.getMeshId());
            data.setMatchingLink(rlpData.getLinkId());
            data.setPairLinkId(rlpData.getPairLinkId());
            data.setRoadAttribute(rlpData.getRoadType().VALUE);
            data.setLinkType(rlpData.getLinkType().code);
            data.setLinkType2(rlpData.getLinkType2().code);
            data.setLinkTollType(rlpData.getLinkTollType().code);
            data.setIsLinkCarOnly(rlpData.isLinkCarOnly());
            data.setRawRoadAttribute(rlpData.getRawRoadType().code);
        }

        // orgGPSData
        LocationRecord locationRecord;
        NTLocationData orgGPSData = result.getLocationData();
        // No raw location data yields an empty LocationRecord.
        if (orgGPSData == null) {
            locationRecord = new LocationRecord();
        } else if (orgGPSData.getLocation() != null) {
            // Rebuilds a Location from the stored fix; the negative sentinels for accuracy,
            // bearing and speed are clamped to 0 before being set, and a NaN altitude is passed
            // through.
            Location location = new Location(orgGPSData.getProvider());
            location.setTime(orgGPSData.getTimeStamp());
            location.setLatitude(orgGPSData.getLocation().getLatitude());
            location.setLongitude(orgGPSData.getLocation().getLongitude());
            location.setAltitude(orgGPSData.getAltitude());
            location.setAccuracy(orgGPSData.getAccuracy() < 0 ? 0 : orgGPSData.getAccuracy());
            location.setBearing(orgGPSData.getDirection() < 0 ? 0 : orgGPSData.getDirection());
            location.setSpeed(orgGPSData.getVelocity() < 0 ? 0 : orgGPSData.getVelocity());
            locationRecord = new LocationRecord(location);
        } else {
            locationRecord = new LocationRecord(orgGPSData.getLocation());
            locationRecord.expiresAt = orgGPSData.getTimeStamp();
            locationRecord.provider = orgGPSData.getProvider();
            locationRecord.maxDuration = orgGPSData.getAltitude();
            locationRecord.accuracy = orgGPSData.getAccuracy() < 0 ? 0 : orgGPSData.getAccuracy();
            locationRecord.distanceThreshold = orgGPSData.getDirection() < 0 ? 0 : orgGPSData.getDirection();
            locationRecord.accuracyThreshold = orgGPSData.getVelocity() < 0 ? 0 : orgGPSData.getVelocity();
        }
        data.setOrgGpsData(locationRecord);

        // mfVersion
        NTMFormatVersion mfVersion = result.getMFVersion();
        data.setMFVersion(mfVersion != null ? new MfVersion(mfVersion.getVersionStr()) : null);

        // Positive speeds are scaled by 10 and truncated, e.g. 12.34 becomes 123; zero and
        // negative values are only truncated, so -1 stays -1.
        long velocity = result.getVelocity() > 0f ? (long) (result.getVelocity() * 10f) : (long) result.getVelocity();
        data.setVelocity(velocity);

        data.setCondition(NTPositioningData.CONDITION.GPS_HEALTH_GOOD);

        // FloorCoord
        data.setFloorCoord(2.1474836E9f);

        // ユースケースカテゴリを追加
        data.setIsUseCradle(result.isUseCradle());

        // 前後・左右加速度を追加
        data.setAccelerationFront(result.getForwardAcceleration());
        data.setAccelerationSideWays(result.getLateralAcceleration());

        // エラーコードを追加
        data.setErrorCode(result.getErrorCode());

        // ルートマッチ結果
        NTRouteMatchResult routeMatchResult = new NTRouteMatchResult();
        if (routeResult != null) {
            int onRouteState;
            routeMatchResult.setIsValidRouteMatchResult(routeResult.isValidRouteMatchResult());
            routeMatchResult.setRouteId(routeResult.getRouteId());
            boolean isMMValid = routeResult.isMMValid();
            // Ordinals 0 to 3 keep their number when map matching is valid and add 4 when it is
            // not, e.g. ordinal 2 with invalid map matching gives 6; any other ordinal gives 99.
            switch (routeResult.getOnRouteState().ordinal()) {
                case 0:
                    onRouteState = isMMValid ? 0 : 4;
                    break;
                case 1:
                    onRouteState = isMMValid ? 1 : 5;
                    break;
                case 2:
                    onRouteState = isMMValid ? 2 : 6;
                    break;
                case 3:
                    onRouteState = isMMValid ? 3 : 7;
                    break;
                default:
                    onRouteState = 99;
                    break;
            }
            routeMatchResult.setOnRouteState(onRouteState);
            routeMatchResult.setRoutePosition(routeResult.getSubRouteIndex(), routeResult.getLinkArrayIndex(), routeResult.getCoordBIndex());
            routeMatchResult.setLink(routeResult.getMeshId(), routeResult.getLinkId());
            routeMatchResult.setLocation(routeResult.getLocation().getLatitudeMillSec(), routeResult.getLocation().getLongitudeMillSec());
            routeMatchResult.setDirection(routeResult.getDirection());
            routeMatchResult.setIsIndoor(routeResult.isIndoor());
            routeMatchResult.setRemainDistance(routeResult.getRemainDistance(), routeResult.getRemainDistanceToCoordB());
            routeMatchResult.setDiffDistance(routeResult.getDiffDistance());
            routeMatchResult.setFlags(routeResult.isHighway(), routeResult.isSaPa());
            routeMatchResult.setRoadCategory(routeResult.getRoadCategory());
            routeMatchResult.setSystemTime(routeResult.getSystemTime());
            routeMatchResult.setIsPassedNearbyViaSpot(routeResult.isPassedNearbyViaSpot());
        }
        data.setRouteMatchResult(routeMatchResult);

        // シミュレーション用
        NTLocationData locationData = result.getLocationData();
        // Runs last, so for simulated fixes it overrides the latitude, longitude, direction and
        // velocity set above.
        if (locationData != null
                && TextUtils.equals(locationData.getProvider(), "simulation")) {
            NTGeoLocation geoLocation = locationData.getLocation();
            if (geoLocation != null) {
                // The MillSec coordinates replace the earlier ones only when the simulated fix has
                // a location.
                data.setLatitude(geoLocation.getLatitudeMillSec());
                data.setLongitude(geoLocation.getLongitudeMillSec());
            }
            // The direction is always overwritten here, truncated to an int, so a fix without a
            // bearing yields -1.
            int directionSimulation = (int) result.getLocationData().getDirection();
            data.setDirection(directionSimulation);
            float position = result.getLocationData().getVelocity();
            // A speed of -1 (no speed in the fix) keeps the velocity computed above; otherwise the
            // speed is scaled by 10 and truncated, e.g. 8.37 becomes 83.
            if (position != -1) {
                int velocitySimulation = (int) (position * 10f);
                data.setVelocity(velocitySimulation);
            }
        }

        return data;
    }
}
