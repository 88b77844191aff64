package com.sysazo.components.map3.options.access.loader.common.value.common.type;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf;

import java.util.ArrayList;
import java.util.List;

/**
 * A geometry decoded from a Geobuf message. Coordinates are integers in milliseconds of arc, the
 * unit of the feature bounding boxes, longitude first; within a line or ring each coordinate is
 * stored as the difference from the one before (Geobuf's delta coding). The asXxx methods give the
 * typed view, or null when the geometry is of another type.
 */
public class NTGeoBufGeometry {

    /** Values per coordinate when the message does not say: longitude and latitude. */
    public static final int DEFAULT_DIMENSIONS = 2;

    private final Geobuf.Data.Geometry.Type mType;

    protected NTGeoBufGeometry(Geobuf.Data.Geometry.Type type) {
        mType = type;
    }

    public static NTGeoBufGeometry parse(Geobuf.Data.Geometry geometry) {
        return parse(geometry, DEFAULT_DIMENSIONS);
    }

    /**
     * @param dime values per coordinate; only the first two (longitude, latitude) are kept
     */
    public static NTGeoBufGeometry parse(Geobuf.Data.Geometry geometry, int dime) {
        if (dime < DEFAULT_DIMENSIONS) {
            dime = DEFAULT_DIMENSIONS;
        }
        final Geobuf.Data.Geometry.Type type = geometry.getType();
        final List<Long> coords = geometry.getCoordsList();
        switch (type) {
            case POINT:
                return new NTGeoBufPointGeometry(readLine(coords, 0, coords.size() / dime, dime, false));
            case LINESTRING:
                return new NTGeoBufLineGeometry(readLine(coords, 0, coords.size() / dime, dime, true));
            case MULTILINESTRING:
                return new NTGeoBufMultiLineGeometry(readLines(geometry, coords, dime, false));
            case POLYGON:
                return new NTGeoBufPolygonGeometry(readLines(geometry, coords, dime, true));
            default:
                return new NTGeoBufGeometry(type);
        }
    }

    /**
     * Reads count coordinates from index start (in coordinates); delta adds each to the one
     * before.
     */
    private static List<NTGeoLocation> readLine(List<Long> coords, int start, int count, int dime, boolean delta) {
        final List<NTGeoLocation> locations = new ArrayList<>(count);
        long lon = 0;
        long lat = 0;
        for (int i = 0; i < count; i++) {
            final int index = (start + i) * dime;
            if (delta) {
                lon += coords.get(index);
                lat += coords.get(index + 1);
            } else {
                lon = coords.get(index);
                lat = coords.get(index + 1);
            }
            locations.add(new NTGeoLocation((int) lat, (int) lon));
        }
        return locations;
    }

    /**
     * Lines or rings, their point counts given by lengths (one line when lengths is empty). Geobuf
     * leaves out the closing point of a ring, so closed adds the first point again at the end.
     */
    private static List<List<NTGeoLocation>> readLines(Geobuf.Data.Geometry geometry, List<Long> coords, int dime, boolean closed) {
        final List<List<NTGeoLocation>> lines = new ArrayList<>();
        final List<Integer> lengths = new ArrayList<>(geometry.getLengthsList());
        if (lengths.isEmpty()) {
            lengths.add(coords.size() / dime);
        }
        int start = 0;
        for (int length : lengths) {
            final List<NTGeoLocation> line = readLine(coords, start, length, dime, true);
            if (closed && !line.isEmpty()) {
                line.add(new NTGeoLocation(line.get(0)));
            }
            lines.add(line);
            start += length;
        }
        return lines;
    }

    public Geobuf.Data.Geometry.Type getGeometryType() {
        return mType;
    }

    public NTGeoBufPointGeometry asPointGeometry() {
        return this instanceof NTGeoBufPointGeometry ? (NTGeoBufPointGeometry) this : null;
    }

    public NTGeoBufLineGeometry asLineGeometry() {
        return this instanceof NTGeoBufLineGeometry ? (NTGeoBufLineGeometry) this : null;
    }

    public NTGeoBufMultiLineGeometry asMultiLineGeometry() {
        return this instanceof NTGeoBufMultiLineGeometry ? (NTGeoBufMultiLineGeometry) this : null;
    }

    public NTGeoBufPolygonGeometry asPolygonGeometry() {
        return this instanceof NTGeoBufPolygonGeometry ? (NTGeoBufPolygonGeometry) this : null;
    }
}
