package overlay;

/**
 * The distance from a point to a route, as NTNvRs6Route.calcDistanceFromPointToRoute gives it.
 * FactoryCompanion tells on which side of the route the point lies.
 */
public class RouteDistance {

    /** 経路に対する位置(右側、左側、経路上) */
    public enum FactoryCompanion {
        RIGHT,
        LEFT,
        CENTER
    }
}
