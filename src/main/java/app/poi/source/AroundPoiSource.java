package app.poi.source;

import app.activity.ApiResult;
import com.lanretix.naviwalkplus.domainmodel.poi.AroundPoiList;
import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation;
import kotlin.coroutines.Continuation;

/**
 * Paged search: startIndex and searchCount select which slice of the results around location is
 * returned.
 */
public interface AroundPoiSource {
    /**
     * 周辺POIを検索する
     *
     * @param location     検索中心位置
     * @param startIndex   開始インデックス
     * @param searchCount  取得件数
     * @return API結果
     */
    Object fetchAroundBusStop(
            PoiSearchLocation location,
            int startIndex,
            int searchCount,
            Continuation<? super ApiResult<AroundPoiList>> cont
    );

    /**
     * Takes the same paging parameters and result type as fetchAroundBusStop.
     */
    Object fetchAroundStation(
            PoiSearchLocation location,
            int startIndex,
            int searchCount,
            Continuation<? super ApiResult<AroundPoiList>> cont
    );
}
