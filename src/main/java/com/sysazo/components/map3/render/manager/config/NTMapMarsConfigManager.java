/*
 * Keeps a parsed config obtained from a loader, and refreshes it from updateCamera when it is
 * missing or older than one day. A fetch reads the loader's cached result. When no result is
 * available, it queues a request and leaves the state unchanged, so the next updateCamera call
 * checks again. onDestroy drops the data and resets the timestamp.
 */
package com.sysazo.components.map3.render.manager.config;

import app.map.MapManagerContext;
import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import com.sysazo.components.map3.options.access.loader.INTMapMarsConfigLoader;
import com.sysazo.components.map3.options.access.loader.common.value.config.parse.NTMapMarsConfigParseData;
import com.sysazo.components.map3.options.access.loader.common.value.config.request.NTMapMarsConfigMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.config.request.NTMapMarsConfigMainRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

public class NTMapMarsConfigManager extends NTAbstractGLManager {

    private final INTMapMarsConfigLoader mMarsConfigLoader;
    private NTMapMarsConfigParseData mConfigParseData;

    /**
     * Sentinel meaning no successful fetch has been recorded; isConfigExpired treats it as
     * expired.
     */
    private final long DEFAULT_LAST_UPDATE_TIME = -1L;
    /**
     * 24 hours in milliseconds: 1000 × 60 × 60 × 24 = 86,400,000.
     */
    private final long CONFIG_VALID_TIME = 1000L * 60L * 60L * 24L; // 1日
    private long mLastUpdateTime;

    public NTMapMarsConfigManager(MapManagerContext context, INTMapMarsConfigLoader loader) {
        super(context);
        mMarsConfigLoader = loader;
        mLastUpdateTime = DEFAULT_LAST_UPDATE_TIME;
    }

    @Override
    public void init() {
    }

    @Override
    public synchronized void onDestroy() {
        clearCache();
        super.onDestroy();
    }


    @Override
    public synchronized void onUnload() {
        super.onUnload();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public synchronized void updateCamera(GraphicContext gl, RenderCallback callback) {
        // An expired config stays in place until a fetch returns a result.
        if (mConfigParseData == null || isConfigExpired()) {
            fetchMarsConfig();
        }
    }

    private void clearCache() {
        mConfigParseData = null;
        mLastUpdateTime = DEFAULT_LAST_UPDATE_TIME;
    }

    private void fetchMarsConfig() {
        NTMapMarsConfigMainRequestParam param = new NTMapMarsConfigMainRequestParam();
        NTMapMarsConfigMainRequestResult result = mMarsConfigLoader.getMainCacheData(param);

        if (result != null) {
            mConfigParseData = result.getMainInfo().getMarsConfigParseData();
            mLastUpdateTime = System.currentTimeMillis();
        } else {
            mMarsConfigLoader.addMainRequestQueue(param);
        }
    }

    private boolean isConfigExpired() {
        if (mLastUpdateTime == DEFAULT_LAST_UPDATE_TIME) {
            return true;
        }
        final long currentTime = System.currentTimeMillis();
        // A timestamp in the future, for example after the system clock moves back, resets the
        // sentinel and forces a refetch.
        if (mLastUpdateTime > currentTime) {
            mLastUpdateTime = DEFAULT_LAST_UPDATE_TIME;
            return true;
        }
        // Example: after a fetch at 1,000 ms, a check at 86,401,000 ms gives a difference of
        // exactly 86,400,000, so the config counts as expired.
        return (currentTime - mLastUpdateTime) >= CONFIG_VALID_TIME;
    }

}
