/*
 * Wraps a route delivered as GeoJSON in the NTNvRouteResult contract. parse decodes a UTF-8 stream
 * with Gson into an NTGeoJson, converts it to the Tokyo datum when asked, and stores it in the
 * final geoJson field. Only getFirstCoord and getLastCoord read that data, walking from features
 * to geometry to coordinates. getTransport reads the inherited summary, and getRegion fills and
 * caches the inherited mRegion. The other overrides return fixed "no data" answers such as null,
 * false, -1, {-1, -1} or Integer.MAX_VALUE instead of link or node lookups.
 */
package com.sysazo.components.routesearch.route;

import Coroutines.DurationUtil;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import geo.GeoBounds;

import android.graphics.Point;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.search.NTRouteSection;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONException;

public final class NTGeoJsonRouteResult extends NTNvRouteResult {

    /**
     * 生データ.
     */
    public final NTGeoJson geoJson;

    /**
     * geoJson may be null; the coordinate getters then return a default NTGeoLocation instead of
     * throwing.
     */
    public NTGeoJsonRouteResult(@Nullable NTGeoJson geoJson) {
        super(0L);
        this.geoJson = geoJson;
    }

    /**
     * Decoding errors and an empty document surface as JSONException, and stream errors as
     * IOException. The reader is closed in every case, which also closes the source stream.
     */
    @NonNull
    public static NTGeoJsonRouteResult parse(@NonNull InputStream source, @NonNull NTDatum datum) throws java.io.IOException, JSONException {
        try {
            InputStreamReader in = new InputStreamReader(source, "UTF-8");
            try {
                // Gson returns null when the input holds no JSON value, for example an empty
                // stream, so the null check below is what turns that case into an exception.
                Object parsed = new GsonBuilder().create().fromJson(in, NTGeoJson.class);
                NTGeoJson geoJson = (NTGeoJson) parsed;
                if (geoJson == null) {
                    throw new JSONException("GeoJson data in response is null.");
                }
                // changeDatumToTokyo runs only for NTDatum.TOKYO, once, before the result is
                // built; any other datum keeps the data as decoded.
                if (datum == NTDatum.TOKYO) {
                    geoJson.changeDatumToTokyo();
                }
                return new NTGeoJsonRouteResult(geoJson);
            } catch (JsonParseException e) {
                throw new JSONException(e.getMessage());
            } finally {
                in.close();
            }
        } catch (Throwable t) {
            // 検査例外もラップせずにそのまま送出する
            throw sneakyThrow(t);
        }
    }

    @Override
    public int[] getNextRouteIndex(int sectionIndex, int nodeIndex) {
        return new int[]{-1, -1};
    }

    @Override
    public int[] getMatchingRouteIndex(long linkID) {
        return new int[]{-1, -1};
    }

    /**
     * Returns -1 when the inherited summary is missing, and otherwise the summary's transport
     * code.
     */
    @Override
    public int getTransport() {
        NTRouteSummary summary = getSummary();
        return summary == null ? -1 : summary.getTransport();
    }

    @Override
    public String getRouteID() {
        return null;
    }

    /**
     * 全ての経路リンクのリストを取得する. GeoJson経路では常にnull.
     */
    @Override
    public List<DurationUtil> getRouteCoordList() {
        return null;
    }

    /**
     * 全ての経路リンクのリストを取得する(電車データの座標も含む). GeoJson経路では常にnull.
     */
    @Override
    public List<NTGeoLocation> getRouteLocationList() {
        return null;
    }

    @Override
    public NTNvRouteSummary getRouteSummary() {
        return null;
    }

    @Override
    public NTNvRoute getTheRoute() {
        return null;
    }

    @Override
    public byte[] serialize() {
        return null;
    }

    @Override
    public boolean isInMesh(int crossLinkIndex, int crossNodeIndex, int crossNodeCount, int vectorMapLevel, long meshCode) {
        return false;
    }

    @Override
    public long getLinkId(int sectionIndex, int nodeIndex) {
        return -1;
    }

    @Override
    public int getMatchingLinkIndex(long linkID, int searchStartIndex) {
        return -1;
    }

    @Override
    public int computeDistanceToNextNode(int crossSectionIndex, int crossNodeIndex, int distanceMode, NTGeoLocation location) {
        return -1;
    }

    /**
     * The no-node answer here is Integer.MAX_VALUE, the largest int, while the other distance
     * methods answer -1.
     */
    @Override
    public int computeDistanceToNearestNode(NTGeoLocation geoLocation) {
        return Integer.MAX_VALUE;
    }

    @Override
    public int computeDistanceToNearestNodeInFloor(int floorIndex, NTGeoLocation geoLocation) {
        return Integer.MAX_VALUE;
    }

    @Override
    public int computeDistanceToRouteIndex(int sectionIndex, int nodeIndex, int nodeIndex2, int distanceMode) {
        return -1;
    }

    /**
     * Returns the first position of the first feature. At each missing level (null geoJson, no
     * features, null geometry or no coordinates) it returns the fresh default NTGeoLocation.
     */
    @Override
    public NTGeoLocation getFirstCoord() {
        NTGeoLocation retLoc = new NTGeoLocation();
        if (geoJson == null) {
            return retLoc;
        }
        List<NTGjFeature> gjFeatures = geoJson.getFeatures();
        if (gjFeatures == null || gjFeatures.isEmpty()) {
            return retLoc;
        }
        NTGjFeature feature = gjFeatures.get(0);
        NTGjGeometry gjGeometry = feature.getGeometry();
        if (gjGeometry == null) {
            return retLoc;
        }
        List<double[]> coordinates = gjGeometry.getCoordinates();
        if (coordinates == null || coordinates.isEmpty()) {
            return retLoc;
        }
        double[] pos = coordinates.get(0);
        // GeoJSON positions list longitude first, so index 1 is passed first and index 0 second;
        // for example, [139.7, 35.6] becomes set(35.6, 139.7).
        retLoc.set(pos[1], pos[0]);
        return retLoc;
    }

    /**
     * Mirrors getFirstCoord: it reads the last position of the last feature and uses the same
     * fallbacks.
     */
    @Override
    public NTGeoLocation getLastCoord() {
        NTGeoLocation retLoc = new NTGeoLocation();
        if (geoJson == null) {
            return retLoc;
        }
        List<NTGjFeature> gjFeatures = geoJson.getFeatures();
        if (gjFeatures == null || gjFeatures.isEmpty()) {
            return retLoc;
        }
        NTGjFeature feature = gjFeatures.get(gjFeatures.size() - 1);
        NTGjGeometry gjGeometry = feature.getGeometry();
        if (gjGeometry == null) {
            return retLoc;
        }
        List<double[]> coordinates = gjGeometry.getCoordinates();
        if (coordinates == null || coordinates.isEmpty()) {
            return retLoc;
        }
        double[] pos = coordinates.get(coordinates.size() - 1);
        retLoc.set(pos[1], pos[0]);
        return retLoc;
    }

    @Override
    public NTGeoLocation getCoordinateFromRouteIndex(double distance, int sectionIndex, int nodeIndex) {
        return null;
    }

    @Override
    public List<NTCarRouteSummary.ChargeDetail> getChargeDetailList() {
        return null;
    }

    @Nullable
    @Override
    public NTRouteSection createRouteSectionForReroute(@NonNull NTGuidanceRouteMatchResult matchResult,
                                                       @NonNull NTRouteSpotLocation destinationLocation,
                                                       @Nullable NTRouteSummary.RouteSearchIdentifier identifier) {
        return null;
    }

    /**
     * The region is built only on the first call and then kept in mRegion. The center is the
     * midpoint of the two corner points and the span is their difference, with x and y taken in
     * the order shown.
     */
    @NonNull
    @Override
    public GeoBounds getRegion() {
        if (mRegion == null) {
            Point mNELatLonPoint = new Point();
            Point mSWLatLonPoint = new Point();
            mRegion = new GeoBounds();
            mRegion.center.set((mNELatLonPoint.y + mSWLatLonPoint.y) / 2,
                    (mNELatLonPoint.x + mSWLatLonPoint.x) / 2);
            mRegion.span.set((mNELatLonPoint.y - mSWLatLonPoint.y),
                    (mSWLatLonPoint.x - mNELatLonPoint.x));
        }
        // Each call returns a new GeoBounds built from the cached one, not mRegion itself.
        return new GeoBounds(mRegion);
    }

    /**
     * T is inferred as RuntimeException at the call site, so the compiler accepts rethrowing a
     * checked exception, and the erased cast does nothing at run time. The return type lets
     * callers write "throw sneakyThrow(t)", although the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
