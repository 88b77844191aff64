/*
 * Draws a route overlay whose three groups of paint selectors (route, unfocused sub-route and
 * traffic) are swapped in on the render thread. Other code assigns new lists to the pending
 * fields. The next draw compares each pending list with the current one by reference and, when
 * they differ, re-registers that group on the route. Every draw then applies or clears indoor
 * floor data, prepares all current painters and renders the route. release destroys the current
 * selectors, and onLoad passes the load signal to the superclass and to each current selector.
 */
package map.overlay;

import app.map.gl.GraphicContext;

import android.content.Context;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRs6Route;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRs6RoutePaintSelector;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRs6TrafficPaintSelector;

import java.util.List;

public final class RoutePaintLayer extends OverlayItem {
    public List<NTNvRs6RoutePaintSelector> routePaintSelectors;
    /**
     * Set by other code and picked up by the next draw. Assign a new list rather than editing the
     * current one in place, because a swap is detected only by reference inequality. Assigning
     * null clears the group.
     */
    public List<NTNvRs6RoutePaintSelector> pendingRoutePaintSelectors;
    public List<NTNvRs6RoutePaintSelector> unFocusSubPaintSelectors;
    /**
     * Uses the same reference-compared handoff as pendingRoutePaintSelectors, for the unfocused
     * sub-route painters.
     */
    public List<NTNvRs6RoutePaintSelector> pendingUnFocusSubPaintSelectors;
    public List<NTNvRs6TrafficPaintSelector> trafficPaintSelectors;
    /**
     * Uses the same reference-compared handoff as pendingRoutePaintSelectors, for the traffic
     * painters.
     */
    public List<NTNvRs6TrafficPaintSelector> pendingTrafficPaintSelectors;

    public SessionConfig config;

    public RoutePaintLayer(Context context, NTNvRs6Route route) {
        super(context, route);
    }

    /**
     * Destroys the current selectors and nulls the current fields, but leaves the pending fields
     * set. The next draw therefore sees a mismatch and registers the pending lists with the route
     * again.
     */
    @Override
    public final synchronized void release(GraphicContext graphicContext) {
        super.release(graphicContext);
        List<NTNvRs6RoutePaintSelector> routeSelectors = this.routePaintSelectors;
        if (routeSelectors != null) {
            for (NTNvRs6RoutePaintSelector selector : routeSelectors) {
                selector.destroy(graphicContext);
            }
        }
        this.routePaintSelectors = null;
        List<NTNvRs6RoutePaintSelector> unFocusSelectors = this.unFocusSubPaintSelectors;
        if (unFocusSelectors != null) {
            for (NTNvRs6RoutePaintSelector selector : unFocusSelectors) {
                selector.destroy(graphicContext);
            }
        }
        this.unFocusSubPaintSelectors = null;
        List<NTNvRs6TrafficPaintSelector> trafficSelectors = this.trafficPaintSelectors;
        if (trafficSelectors != null) {
            for (NTNvRs6TrafficPaintSelector selector : trafficSelectors) {
                selector.destroy(graphicContext);
            }
        }
        this.trafficPaintSelectors = null;
    }

    /**
     * Not synchronized, unlike release and draw. It forwards only to selectors in the current
     * lists, not the pending ones.
     */
    @Override
    public final void onLoad() {
        super.onLoad();
        List<NTNvRs6RoutePaintSelector> routeSelectors = this.routePaintSelectors;
        if (routeSelectors != null) {
            for (NTNvRs6RoutePaintSelector selector : routeSelectors) {
                selector.onLoad();
            }
        }
        List<NTNvRs6RoutePaintSelector> unFocusSelectors = this.unFocusSubPaintSelectors;
        if (unFocusSelectors != null) {
            for (NTNvRs6RoutePaintSelector selector : unFocusSelectors) {
                selector.onLoad();
            }
        }
        List<NTNvRs6TrafficPaintSelector> trafficSelectors = this.trafficPaintSelectors;
        if (trafficSelectors != null) {
            for (NTNvRs6TrafficPaintSelector selector : trafficSelectors) {
                selector.onLoad();
            }
        }
    }

    /**
     * Runs with the layer's monitor held, so a selector swap cannot overlap release on the same
     * instance.
     */
    @Override
    public final synchronized void draw(GraphicContext graphicContext, NTNvProjectionCamera cameraInfo, NTFloorData floorData) {
        if (this.routePaintSelectors != this.pendingRoutePaintSelectors) {
            // Assumes target is an NTNvRs6Route; any other type throws ClassCastException here.
            NTNvRs6Route route = (NTNvRs6Route) this.target;
            // Each group follows the same order: unregister from the route, destroy the old
            // selectors, adopt the pending list, then register each of its selectors.
            route.clearRoutePaintSelector();
            List<NTNvRs6RoutePaintSelector> oldSelectors = this.routePaintSelectors;
            if (oldSelectors != null) {
                for (NTNvRs6RoutePaintSelector selector : oldSelectors) {
                    selector.destroy(graphicContext);
                }
            }
            List<NTNvRs6RoutePaintSelector> newSelectors = this.pendingRoutePaintSelectors;
            // After this assignment the two fields are equal, so later draws skip this block until
            // a different list is assigned.
            this.routePaintSelectors = newSelectors;
            if (newSelectors != null) {
                for (NTNvRs6RoutePaintSelector selector : newSelectors) {
                    route.addRoutePaintSelector(selector);
                }
            }
        }
        if (this.unFocusSubPaintSelectors != this.pendingUnFocusSubPaintSelectors) {
            NTNvRs6Route route = (NTNvRs6Route) this.target;
            route.clearUnFocusSubRoutePaintSelector();
            List<NTNvRs6RoutePaintSelector> oldSelectors = this.unFocusSubPaintSelectors;
            if (oldSelectors != null) {
                for (NTNvRs6RoutePaintSelector selector : oldSelectors) {
                    selector.destroy(graphicContext);
                }
            }
            List<NTNvRs6RoutePaintSelector> newSelectors = this.pendingUnFocusSubPaintSelectors;
            this.unFocusSubPaintSelectors = newSelectors;
            if (newSelectors != null) {
                for (NTNvRs6RoutePaintSelector selector : newSelectors) {
                    route.addUnFocusSubRoutePaintSelector(selector);
                }
            }
        }
        if (this.trafficPaintSelectors != this.pendingTrafficPaintSelectors) {
            NTNvRs6Route route = (NTNvRs6Route) this.target;
            route.clearTrafficPaintSelector();
            List<NTNvRs6TrafficPaintSelector> oldSelectors = this.trafficPaintSelectors;
            if (oldSelectors != null) {
                for (NTNvRs6TrafficPaintSelector selector : oldSelectors) {
                    selector.destroy(graphicContext);
                }
            }
            List<NTNvRs6TrafficPaintSelector> newSelectors = this.pendingTrafficPaintSelectors;
            this.trafficPaintSelectors = newSelectors;
            if (newSelectors != null) {
                for (NTNvRs6TrafficPaintSelector selector : newSelectors) {
                    route.addTrafficPaintSelector(selector);
                }
            }
        }
        // Outdoor floor data is cleared rather than passed on, so an earlier indoor floor is not
        // left applied to the route.
        if (floorData.isIndoor()) {
            ((NTNvRs6Route) this.target).setFloorData(floorData);
        } else {
            ((NTNvRs6Route) this.target).clearFloorData();
        }
        // Painters are prepared with the same graphicContext on every frame, right before the
        // route renders.
        preRender(graphicContext);
        this.target.render(graphicContext, cameraInfo);
    }

    /**
     * Touches only the current lists, so selectors that are still pending are not prepared.
     */
    public final void preRender(GraphicContext graphicContext) {
        List<NTNvRs6RoutePaintSelector> routeSelectors = this.routePaintSelectors;
        if (routeSelectors != null) {
            for (NTNvRs6RoutePaintSelector selector : routeSelectors) {
                selector.preRenderPainter(graphicContext);
            }
        }
        List<NTNvRs6RoutePaintSelector> unFocusSelectors = this.unFocusSubPaintSelectors;
        if (unFocusSelectors != null) {
            for (NTNvRs6RoutePaintSelector selector : unFocusSelectors) {
                selector.preRenderPainter(graphicContext);
            }
        }
        List<NTNvRs6TrafficPaintSelector> trafficSelectors = this.trafficPaintSelectors;
        if (trafficSelectors != null) {
            for (NTNvRs6TrafficPaintSelector selector : trafficSelectors) {
                selector.preRenderPainter(graphicContext);
            }
        }
    }
}
