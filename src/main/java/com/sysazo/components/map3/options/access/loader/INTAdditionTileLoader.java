/*
 * Contract for the additional-tile loader, which works in two stages, meta and main. Each stage
 * has a cache read and a queue submission that returns a boolean, and both take that stage's
 * request parameter type. isLatestMeta tests a meta serial string, and getServerInfo returns a
 * listener type rather than plain data.
 */
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.additiontile.request.NTAdditionTileMainRequestParam;
import com.sysazo.components.map3.options.access.loader.online.additiontile.NTAdditionTileServerInfoListener;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.request.NTAdditionTileMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.request.NTAdditionTileMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.request.NTAdditionTileMetaRequestResult;

/**
 * 追加タイルのローダー: meta and main stages, each with a cache read and a queue submission, plus the server's settings.
 */
public interface INTAdditionTileLoader {

    boolean addMainRequestQueue(NTAdditionTileMainRequestParam requestParam);

    boolean addMetaRequestQueue(NTAdditionTileMetaRequestParam requestParam);

    void clearCache();

    /**
     * Unlike clearCache, this takes an application code and is limited to main data.
     */
    void clearMainDataCache(String appCode);

    NTAdditionTileMainRequestResult getMainCacheData(NTAdditionTileMainRequestParam param);

    NTAdditionTileMetaRequestResult getMetaCacheData(NTAdditionTileMetaRequestParam param);

    NTAdditionTileServerInfoListener getServerInfo();

    boolean isLatestMeta(String serial);
}
