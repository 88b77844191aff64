/*
 * Owns a bus route's geometry list together with the renderable and the collidable map built from
 * it. destroy releases everything in order: first the renderable and its native geometry, then
 * each geometry's collidables and the map, then each geometry itself, and last the list reference.
 * After that the getters return null.
 */
package com.sysazo.components.map3.render.manager.busroute.type;

import app.map.gl.Collidable;
import app.map.gl.GraphicContext;
import app.map.gl.Renderable;

import java.util.List;
import java.util.Map;

public class NTBusRouteItem {

    private List<NTBusRouteGeometry> mBusRouteGeometriesList;
    private Renderable mRenderable;
    private Map<String, Collidable> mCollidableMap;

    public NTBusRouteItem(List<NTBusRouteGeometry> busRouteGeoList) {
        mBusRouteGeometriesList = busRouteGeoList;
        mRenderable = null;
        mCollidableMap = null;
    }

    public void clearCollidableMap() {
        // Collidables are cleared on each geometry, and the shared map is dropped as well.
        if (mBusRouteGeometriesList != null) {
            for (NTBusRouteGeometry geo : mBusRouteGeometriesList) {
                if (geo != null) {
                    geo.clearCollidable();
                }
            }
        }
        if (mCollidableMap != null) {
            mCollidableMap.clear();
            mCollidableMap = null;
        }
    }

    public void clearRenderable(GraphicContext graphicContext) {
        if (mRenderable != null) {
            // The native geometry is destroyed before the renderable itself, while getNative can
            // still reach it.
            mRenderable.getNative().getGeometry().destroy();
            mRenderable.destroy(graphicContext);
            mRenderable = null;
        }
    }

    public synchronized void destroy(GraphicContext graphicContext) {
        clearRenderable(graphicContext);
        clearCollidableMap();
        if (mBusRouteGeometriesList != null) {
            for (NTBusRouteGeometry geo : mBusRouteGeometriesList) {
                // Each geometry is locked while it is destroyed, so other threads holding it see
                // the destruction either complete or not at all.
                synchronized (geo) {
                    geo.destroy();
                }
            }
            mBusRouteGeometriesList = null;
        }
    }


    public List<NTBusRouteGeometry> getBusRouteGeometriesList() {
        return mBusRouteGeometriesList;
    }

    public Map<String, Collidable> getCollidableMap() {
        return mCollidableMap;
    }

    public Renderable getRenderable() {
        return mRenderable;
    }

    public void setCollidableMap(Map<String, Collidable> map) {
        mCollidableMap = map;
    }

    public void setRenderable(Renderable renderable) {
        mRenderable = renderable;
    }
}
