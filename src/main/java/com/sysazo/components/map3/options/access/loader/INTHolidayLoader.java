package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.holiday.request.NTHolidayMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.holiday.request.NTHolidayMainRequestResult;

/**
 * Loader of the holiday calendar data: cache reads and request-queue submissions, as its manager
 * calls them.
 */
public interface INTHolidayLoader {

    /** The cached main data for param, or null. */
    NTHolidayMainRequestResult getMainCacheData(NTHolidayMainRequestParam param);

    /** Queues a main request; false when it was not queued. */
    boolean addMainRequestQueue(NTHolidayMainRequestParam param);

}
