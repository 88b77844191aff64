/*
 * Defines what an offline palette loader needs from its data source: a check for request
 * parameters already known to have no data, a loader that turns a key and parameter into palette
 * main info, and a release hook. The archive and storage helpers in this package implement it, and
 * the loaders pass one to their shared abstract base.
 */
package com.sysazo.components.map3.options.access.loader.offline.palette;

import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTDomesticPaletteMainRequestParam;

public interface INTOfflineDomesticPaletteLoaderHelper {

    /**
     * ファイルが存在しない不正なメインリクエストパラメータか否かの判定.
     *
     * @param param メインリクエストパラメータ
     * @return ファイルが存在しない不正なパラメータだった場合 true
     */
    boolean isUnavailableMainParam(final NTDomesticPaletteMainRequestParam param);

    /**
     * @param key   キー
     * @param param リクエストパラメータ
     * @return 読み込み結果
     */
    NTPaletteMainInfo loadMainInfoMap(final NTPaletteKey key, final NTDomesticPaletteMainRequestParam param);

    /**
     * リソースの破棄
     */
    void destroy();

}
