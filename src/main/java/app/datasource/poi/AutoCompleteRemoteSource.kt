package app.datasource.poi

import app.mapper.ApiCall
import app.factory.AutoComplete
import com.lanretix.naviwalkplus.domainmodel.diagram.Line
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import app.poi.source.PoiQuerySource
import app.activity.ApiResult

/**
 * 自動補完で POI 検索を試みる RemoteSource
 */
internal class AutoCompleteRemoteSource(
    val source: AutoCompleteApi
) : PoiQuerySource {

    /**
     * フリーワード自動補完
     *
     * @param query 検索文字列
     */
    override suspend fun fetchFreeWord(
        query: String
    ): ApiResult<AutoComplete> {
        // An error from the call passes through as ErrorResult. toAutoComplete runs only on a
        // successful response.
        return ApiCall.call {
            source.autoCompleteJoin(query)
        }.map { response ->
            response.toAutoComplete()
        }
    }

    /**
     * POI リスト取得
     *
     * @param query 検索文字列
     * @param isLinkOnly 駅のみ (true の場合は駅のみ取得、false の場合はすべての候補を取得)
     */
    override suspend fun fetchNode(
        query: String,
        isLinkOnly: Boolean
    ): ApiResult<List<Poi.CategorizedPoi>> {
        // When isLinkOnly is true, only StationPoi entries survive the filter below, even if the
        // response holds other categories. When it is false, every entry is kept.
        return ApiCall.call {
            source.autoCompleteStations(query, isLinkOnly)
        }.map { response ->
            // 駅のみの場合は駅のみのリストを filter で絞りこむ
            // すべて候補の場合は駅も POI も取得
            response.toStation().filter { category ->
                // 駅のみ && 駅 || すべて
                (isLinkOnly && category is Poi.Station) ||
                    !isLinkOnly
            }
        }
    }

    /**
     * 路線情報取得
     *
     * @param query 検索文字列
     */
    override suspend fun fetchLine(
        query: String
    ): ApiResult<List<Line>> {
        // The call and its conversion are passed as two separate lambdas here. The result is
        // converted with toAutoComplete, as in fetchFreeWord.
        return ApiCall.call { source.autoCompleteLines(query) }.map { it.items }
    }

    /**
     * Candidate 情報取得
     *
     * @param query 検索文字列
     */
    override suspend fun fetchCandidates(
        query: String
    ): ApiResult<List<Poi.Other>> {
        return ApiCall.call { source.autoCompleteAddresses(query) }.map { it.items }
    }
}
