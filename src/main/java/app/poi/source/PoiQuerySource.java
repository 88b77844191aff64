/*
 * Declares four suspend-style search calls, each delivering an ApiResult through the Continuation.
 * They return categorized POIs for a query, an AutoComplete result for a URI, diagram lines for a
 * query, and Poi.Other candidates.
 */
package app.poi.source;

import app.activity.ApiResult;
import app.factory.AutoComplete;
import com.lanretix.naviwalkplus.domainmodel.diagram.Line;
import com.lanretix.naviwalkplus.domainmodel.poi.Poi;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface PoiQuerySource {
    /**
     * POIを検索する
     *
     * @param query  検索クエリ
     * @param param  追加パラメータ
     * @return API結果を含む結果
     */
    Object fetchNode(String query, boolean param, Continuation<? super ApiResult<? extends List<? extends Poi.CategorizedPoi>>> cont);

    /**
     * Takes a URI, not a plain query string as the other calls here do.
     */
    Object fetchFreeWord(String uri, Continuation<? super ApiResult<AutoComplete>> cont);

    Object fetchLine(String query, Continuation<? super ApiResult<? extends List<Line>>> cont);

    Object fetchCandidates(String query, Continuation<? super ApiResult<? extends List<Poi.Other>>> cont);
}
