package app.poi.source;

import app.activity.ApiResult;
import app.factory.AutoComplete;
import com.lanretix.naviwalkplus.domainmodel.poi.Poi;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * The search results may be any CategorizedPoi subtype, so callers must not assume a single
 * concrete kind.
 */
public interface PoiQuerySource {
    /**
     * POIを検索する
     *
     * @param query  検索クエリ
     * @param param  追加パラメータ
     * @return API結果を含む結果
     */
    Object searchPoiList(String query, boolean param, Continuation<? super ApiResult<? extends List<? extends Poi.CategorizedPoi>>> cont);

    /**
     * The single item for uri comes back as AutoComplete, not as a Poi.
     */
    Object fetchPoiDetail(String uri, Continuation<? super ApiResult<AutoComplete>> cont);

    /**
     * Save and remove take request objects and no Continuation, unlike the two lookups above.
     */
    Object savePoi(String id, PoiSaveRequest request);

    Object removePoi(String id, PoiRemoveRequest request);
}
