/*
 * Loads weather grid data per main request param: a caller queues the param, then reads the cached
 * result back with an equal param.
 */
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.gridweather.request.NTGridWeatherMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.gridweather.request.NTGridWeatherMainRequestResult;

/**
 * 天気グリッドを取得するローダ
 */
public interface INTGridWeatherLoader {

    boolean addMainRequestQueue(NTGridWeatherMainRequestParam key);

    NTGridWeatherMainRequestResult getMainCacheData(NTGridWeatherMainRequestParam key);
}
