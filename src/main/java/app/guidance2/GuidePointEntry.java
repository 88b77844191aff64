package app.guidance2;

import java.util.Date;

public final class GuidePointEntry {

    /** Point information. */
    public RoadAlertGuidePoint guidePoint;
    /** Distance from the current location to this point, in meters. */
    public int distanceMeters;
    /** Forecasted remaining time before this point is passed, in seconds. */
    public long passTimeSeconds;
    /** {@code true} if this point was passed, {@code false} if not yet. */
    public boolean passed;
    /** Name of the spot. */
    public String spotName;

    public GuidePointEntry() {
    }

    @Override
    public String toString() {
        EntryMap top = new EntryMap();
        top.put("GuidePoint", guidePoint);
        top.put("DistanceFromCurrentLocation(m)", distanceMeters);
        top.put("ForecastPassTime(s)", passTimeSeconds);
        // Left null unless the pass time is positive. It is worked out at each call as now plus
        // the seconds, so 90 s gives the current time plus 90,000 ms and moves with every call.
        top.put("ForecastPassDateTime", passTimeSeconds > 0 ? new Date(System.currentTimeMillis() + (passTimeSeconds * 1000)) : null);
        top.put("isPassed", passed);
        top.put("SpotName", spotName);
        return top.toString();
    }
}
