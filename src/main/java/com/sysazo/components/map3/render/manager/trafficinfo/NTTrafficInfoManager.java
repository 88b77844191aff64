package com.sysazo.components.map3.render.manager.trafficinfo;

import app.map.MapManagerContext;

import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficFineLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

/**
 * Traffic information manager (congestion, regulation and fine traffic) as the map renderer
 * registers it. Its drawing belongs to the native renderer, which is not rebuilt here: the manager
 * keeps its loaders (the fine loader may be null) and draws nothing.
 */
public class NTTrafficInfoManager extends NTAbstractGLManager {

    private final INTTrafficCongestionLoader mCongestionLoader;
    private final INTTrafficRegulationLoader mRegulationLoader;
    private final INTTrafficFineLoader mFineLoader;

    public NTTrafficInfoManager(MapManagerContext mapGLContext, INTTrafficCongestionLoader congestionLoader,
            INTTrafficRegulationLoader regulationLoader, INTTrafficFineLoader fineLoader) {
        super(mapGLContext);
        mCongestionLoader = congestionLoader;
        mRegulationLoader = regulationLoader;
        mFineLoader = fineLoader;
    }

    @Override
    public void init() {
    }
}
