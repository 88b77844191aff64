/*
 * Immutable summary of how a changed route differs from the current one. It holds the route-change
 * branch position (a sub-route index and a link index) and the distance, time and charge
 * differences, all copied from a route compare result.
 */
package route.guidance;

import androidx.annotation.NonNull;

import com.sysazo.components.routesearch.route.NTRouteCompareResult;

public final class RouteDiff {
    public final RouteBranch branch;
    public final int distance;
    public final int time;
    public final int charge;

    @NonNull
    public static RouteDiff fromResult(@NonNull RouteGuidanceTask routeGuidanceTask, @NonNull NTRouteCompareResult ntRouteCompareResult) {
        final RouteBranch routeBranch = new RouteBranch(ntRouteCompareResult.getRouteChangeBranch().subRouteIndex, ntRouteCompareResult.getRouteChangeBranch().linkIndex);
        return new RouteDiff(routeBranch, ntRouteCompareResult.getDiffDistance(), ntRouteCompareResult.getDiffTime(), ntRouteCompareResult.getDiffCharge());
    }

    public RouteDiff(@NonNull RouteBranch branch, int distance, int time, int charge) {
        this.branch = branch;
        this.distance = distance;
        this.time = time;
        this.charge = charge;
    }

    @Override
    public final String toString() {
        // Example: for a branch at sub-route 1, link 4, with differences 120, 30 and 0, this
        // yields LibraRouteDiff[routeBranch : RouteBranch:[subRouteIndex : 1, linkIndex : 4],
        // distance : 120, time : 30, charge : 0].
        final StringBuilder sb = new StringBuilder("LibraRouteDiff[");
        sb.append("routeBranch : ").append(this.branch)
                .append(", distance : ").append(this.distance)
                .append(", time : ").append(this.time)
                .append(", charge : ").append(this.charge).append("]");
        return sb.toString();
    }

    /**
     * Change branch position, stored as a sub-route index and a link index.
     */
    public static final class RouteBranch {
        public final int subIndex;
        public final int linkIndex;

        public RouteBranch(int subIndex, int linkIndex) {
            this.subIndex = subIndex;
            this.linkIndex = linkIndex;
        }

        @Override
        public final String toString() {
            final StringBuilder sb = new StringBuilder("RouteBranch:");
            sb.append("[subRouteIndex : ").append(this.subIndex)
                    .append(", linkIndex : ").append(this.linkIndex).append("]");
            return sb.toString();
        }
    }
}
