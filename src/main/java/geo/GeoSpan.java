package geo;

/**
 * The height (latitude) and width (longitude) of a geographic box, kept in milliseconds of arc
 * (1 degree = 3,600,000) like GeoPoint.
 */
public final class GeoSpan {

    private static final double MILLSEC_PER_DEGREE = 3600.0e3;

    public int latitudeMillSec;
    public int longitudeMillSec;

    public GeoSpan() {
    }

    public GeoSpan(GeoSpan span) {
        set(span.latitudeMillSec, span.longitudeMillSec);
    }

    public GeoSpan(double latitudeDegrees, double longitudeDegrees) {
        set((int) Math.round(latitudeDegrees * MILLSEC_PER_DEGREE),
                (int) Math.round(longitudeDegrees * MILLSEC_PER_DEGREE));
    }

    public void set(int latitudeMillSec, int longitudeMillSec) {
        this.latitudeMillSec = latitudeMillSec;
        this.longitudeMillSec = longitudeMillSec;
    }

    /** The height in degrees. */
    public double latitudeSpan() {
        return latitudeMillSec / MILLSEC_PER_DEGREE;
    }

    /** The width in degrees. */
    public double longitudeSpan() {
        return longitudeMillSec / MILLSEC_PER_DEGREE;
    }
}
