package app.poi.source;

import app.activity.ApiResult;
import com.lanretix.naviwalkplus.domainmodel.poi.Poi;
import kotlin.coroutines.Continuation;

/**
 * The lookup needs poiId and priKey together, and the result may be any Poi subtype.
 */
public interface PoiByIdSource {
    /**
     * Poi IDからPoiを取得する
     *
     * @param poiId  POI ID
     * @param priKey PRIKEY
     * @return API結果を含む結果
     */
    Object fetchPoiById(String poiId, String priKey,
                        Continuation<? super ApiResult<? extends Poi>> cont);
}
