package route;

import app.guidance2.RoadAlertGuidePoint;

/**
 * One guide point of a LibraGuidanceRoute with how far it still is: passed points report 0, points
 * not yet measurable -1.
 */
public final class GuidePointProgress {
    public RoadAlertGuidePoint point;
    /** Name of the origin, via or destination spot at this point; "" for other points. */
    public String spotName;
    public boolean passed;
    public int remainingDistance = -1;
    public long remainingTime = -1L;
}
