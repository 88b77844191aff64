/*
 * Holds what the route result list screen needs for one search, split into a train/bus variant and
 * a car variant. Both expose the same shared properties. `routeSectionFare` is derived from
 * `routeResult` and `routeType`: by the chosen fare type for trains, and from the standard car
 * fare for cars. `expressSelection` reads the train selection, or gives an empty selection for
 * cars.
 */
package app.ui.routemodel

import app.navigation2.UriProvider
import app.route.selection.ExpressFareSelection
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteFare
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResult
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSectionFare
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.uicommon.parameter.route.TrainFareSelection

/**
 * 経路検索結果一覧表示画面Ui用のModel
 */
sealed class RouteSearchResultUiModel {
    /** 経路検索結果 */
    abstract val routeResult: RouteResult

    /** 会員種別 */
    abstract val memberType: MemberType

    /** アプリ起動 */
    abstract val launchAppSource: UriProvider?

    /** スライド式 */
    abstract val isSlideRouteSearch: Boolean

    /** 乗車区間運賃 */
    abstract val routeSectionFare: RouteSectionFare

    /** 含シェイド路線を含むか */
    abstract val containsShadeRoute: Boolean

    /** 選択中の速達情報 */
    val expressSelection: ExpressFareSelection
        get() = when (this) {
            is TrainRouteResultUiModel -> trainFareSelection.expressSelection
            // 車経路は速達情報が無いので空を返す
            is CarRouteResultUiModel -> ExpressFareSelection(emptyMap())
        }

    /** 交通手段：電車＆バスTypeデータ */
    data class TrainRouteResultUiModel(
        override val routeResult: RouteResult,
        override val memberType: MemberType,
        // 選択中の経路運賃種別
        val trainFareSelection: TrainFareSelection,
        override val launchAppSource: UriProvider?,
        override val isSlideRouteSearch: Boolean,
        override val containsShadeRoute: Boolean,
        val shouldEnableCalendarButton: Boolean,
        val shouldEnableRouteShareButton: Boolean,
        // 経路タイプ
        val routeType: RouteType,
    ) : RouteSearchResultUiModel() {
        // 乗車区間運賃
        override val routeSectionFare: RouteSectionFare =
            routeResult.getRouteFare(routeType)
                .getRouteSectionFare(trainFareSelection.fareType)

        /**
         * Empty companion object, present so that members can be attached to this type from
         * elsewhere.
         */
        companion object
    }

    /** 経路検索結果：車Typeデータ */
    data class CarRouteResultUiModel(
        override val routeResult: RouteResult,
        override val memberType: MemberType,
        override val launchAppSource: UriProvider?,
        override val isSlideRouteSearch: Boolean,
        // カレンダー追加ボタン（車経路は true 決め打ち）
        val shouldEnableCalendarButton: Boolean = true,
        // ルート共有ボタン（車経路は true 決め打ち）
        val shouldEnableRouteShareButton: Boolean = true,
        // 含シェイド路線を含むか(車経路は false 決め打ち)
        override val containsShadeRoute: Boolean = false,
        val routeType: RouteType,
    ) : RouteSearchResultUiModel() {
        // 普通車運賃
        val standardCarFare: RouteSectionFare.StandardCar =
            requireNotNull(routeResult.getRouteFare(routeType) as? RouteFare.Car).standardCarFare

        /**
         * Returns the value already extracted at construction, so reading it never fails after the
         * object exists.
         */
        override val routeSectionFare: RouteSectionFare
            get() = standardCarFare

        /**
         * Empty companion object, present so that members can be attached to this type from
         * elsewhere.
         */
        companion object
    }
}
