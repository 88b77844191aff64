/*
 * Turns the ApiResult of a nearby-POI search into a Success holding the POI list or an Exception
 * holding a display message, and both keep the searched DiagramTab. create is the factory for both
 * cases. It reports an empty POI list as Exception, so a Success built through create always has
 * at least one POI.
 */
package app.ui.routemodel

import app.R
import app.activity.ApiResult
import app.location.toMessage
import app.map3.MapException
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.poi.AroundPoiList

/**
 * 周辺POI検索結果。
 */
sealed class AroundPoiResult {

    /**
     * Both subclasses carry this, so a caller can read the searched tab without checking which
     * case it has.
     */
    abstract val aroundPoiType: DiagramTab

    /**
     * 周辺POI検索成功時のデータ
     *
     * @property aroundPoiType 検索した周辺POI種別
     * @property aroundPoiList 周辺POIリスト
     */
    data class Success(
        override val aroundPoiType: DiagramTab,
        val aroundPoiList: AroundPoiList
    ) : AroundPoiResult()

    /**
     * 周辺POI検索失敗時のエラーメッセージ
     *
     * @property aroundPoiType 検索した周辺POI種別
     * @property errorMessage 周辺POI検索エラーメッセージ
     */
    data class Exception(
        override val aroundPoiType: DiagramTab,
        val errorMessage: TextValue
    ) : AroundPoiResult()

    companion object Factory {
        /**
         * [ApiResult] から周辺POI検索結果の UI モデルを生成する。
         */
        fun create(result: ApiResult<*>, aroundPoiType: DiagramTab): AroundPoiResult {
            return when (result) {
                is ApiResult.SuccessResult -> {
                    // result.data is taken to be an AroundPoiList; any other runtime type throws
                    // ClassCastException here.
                    val aroundPoiList = result.data as AroundPoiList
                    // An empty list is not a Success: the message combines the no-POI string with
                    // the tab's own label resource.
                    if (aroundPoiList.poiList.isEmpty()) {
                        Exception(
                            aroundPoiType,
                            TextValue.composite(
                                R.string.mgr_poi_message_no_poi,
                                TextValue.ResourceText(aroundPoiType.labelResId)
                            )
                        )
                    } else {
                        Success(aroundPoiType, aroundPoiList)
                    }
                }
                is ApiResult.ErrorResult -> {
                    // Only a MapException gives a message built from its outcome; any other
                    // exception type falls back to the generic unexpected-error resource.
                    val mapException: MapException? = result.exception as? MapException
                    mapException?.let {
                        Exception(aroundPoiType, TextValue.raw(it.outcome.toMessage()))
                    } ?: Exception(aroundPoiType, TextValue.textResource(R.string.mgr_map_error_message_unexpected))
                }
            }
        }
    }
}
