package com.lanretix.naviwalkplus.domainmodel.request

import android.os.Parcelable
import androidx.annotation.Keep
import app.route.defaults.RouteSearchCondition2 as SlideRouteSearchType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * スライドルート探索リクエストを格納するクラス
 *
 * @property slideRouteSearchType スライドルート探索種別
 * @property routeSearchRequest ルート探索リクエスト
 * @property slideRouteSearchConditionStr スライドルート探索条件の文字列
 */
@Keep
@Serializable
@Parcelize
data class SlideRouteSearchRequest(
    val slideRouteSearchType: SlideRouteSearchType,
    val routeSearchRequest: RouteSearchRequest,
    val slideRouteSearchConditionStr: String
) : Parcelable
