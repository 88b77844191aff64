package com.sysazo.components.map3.render.manager.roadwidth;

import app.map.MapManagerContext;

import com.sysazo.components.map3.options.access.loader.INTRoadWidthLoader;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

/**
 * Road-width manager as the map renderer registers it. The road-width drawing belongs to the
 * native renderer, which is not rebuilt here: the manager keeps its loader and draws nothing.
 */
public class NTRoadWidthManager extends NTAbstractGLManager {

    private final INTRoadWidthLoader mLoader;

    public NTRoadWidthManager(MapManagerContext mapGLContext, INTRoadWidthLoader loader) {
        super(mapGLContext);
        mLoader = loader;
    }

    @Override
    public void init() {
    }
}
