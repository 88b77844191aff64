/*
 * Turns a saved route history entry into the display model for one list row. It builds four texts:
 * an arrow-joined title of start, via points and goal; a date or date-time text followed by the
 * basis label; an icon and label for the search method; and an optional joined list of excluded
 * sections. Element-to-text conversion goes through `SwitchMapFunction` and `SwitchSelectFunction`
 * with selector 0, cast to typed lambdas.
 */
package app.ui.routemodel

import app.display.labelRes
import java.util.Locale
import app.nav.RouteSearchMethodResources
import app.routehistory.RouteHistory
import app.style.ColorValue
import app.style.TextValue
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequestPoi
import com.lanretix.naviwalkplus.domainmodel.request.RouteUnUseSection
import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis
import raltefen.TimeFormat
import routesearch.toRouteSearchMethod
import com.lanretix.naviwalkplus.R

/**
 * 履歴表示UIModel
 */
data class RouteHistoryListItemBaseUiModel(
    // タイトル
    val title: String,
    // 時間表現
    val time: TextValue,
    // 経路方法に応じたアイコン
    val routeMethodIcon: DrawableValue.ResourceWithTint,
    // 経路方法に応じたテキスト
    val routeMethodText: TextValue.ResourceText,
    // 非利用区間のJoinText
    val unUseSectionListText: String?,
) {
    // 非利用区間の有無
    val hasUnUseSectionList: Boolean = unUseSectionListText != null

    companion object {

        /**
         * 履歴表示UIModel生成処理
         * @param history 履歴データ
         */
        @Suppress("UNCHECKED_CAST")
        fun fromHistory(
            history: RouteHistory
        ): RouteHistoryListItemBaseUiModel {
            // `method` is derived from the request's route type, and both the icon and the label
            // below are looked up from it.
            val request = history.request
            val baseRequest = request.baseRequest
            val method = toRouteSearchMethod(request.routeType)

            // 経由地の表記準備
            val via = if (baseRequest.via.isNotEmpty()) {
                // Each via point becomes "name →", with a space between points and a trailing
                // space. For via [A, B] this gives "A → B → ", so the title becomes "S → A → B →
                // G"; with no via points it is "S → G".
                baseRequest.via.joinToString(
                    separator = " ",
                    postfix = " ",
                    transform = SwitchMapFunction(0) as (RouteSearchRequestPoi) -> CharSequence,
                )
            } else {
                ""
            }

            // Titleの生成
            val title: String = "${baseRequest.start.name} " +
                    "→ $via${baseRequest.goal.name}"

            // 時刻表記の作成
            val timeFormat = when (baseRequest.timeCondition.basis) {
                // First and last train searches have no meaningful clock time, so only the date
                // and weekday are shown; every other basis also shows HH:mm.
                TimeBasis.FIRST,
                TimeBasis.LAST -> TimeFormat.yyyyMd_slash_E
                else -> TimeFormat.yyyyMd_slash_E_HHmm_colon
            }
            // Japanese locale is passed so that the weekday part of the pattern is rendered in
            // Japanese.
            val formattedTime: String = baseRequest.timeCondition.time.format(timeFormat.formatter(Locale.JAPANESE))
            val basisLabelRes = baseRequest.timeCondition.basis.labelRes
            // The time, a space, then the basis label, as the NAVI top shows it.
            val timeText = TextValue("$formattedTime ") + TextValue.ResourceText(basisLabelRes)

            // 経路方法のリソースの取得
            val resources = RouteSearchMethodResources
            val routeMethodIcon = DrawableValue.ResourceWithTint(
                resources.getIconRes(method),
                ColorValue.ResourceColor(R.color.contents_icon),
            )
            val routeMethodText = TextValue.ResourceText(resources.getLabelRes(method))
            // A null excluded-section list leaves the text null, which makes `hasUnUseSectionList`
            // false. An empty list yields an empty string, which still counts as present. Names
            // are joined with the default ", " separator.
            val unUseSectionText =
                request.baseRequest.unUseSectionList?.joinToString(
                    transform = SwitchSelectFunction(0) as (RouteUnUseSection) -> CharSequence,
                )

            return RouteHistoryListItemBaseUiModel(
                title = title,
                time = timeText,
                routeMethodIcon = routeMethodIcon,
                routeMethodText = routeMethodText,
                unUseSectionListText = unUseSectionText
            )
        }
    }
}
