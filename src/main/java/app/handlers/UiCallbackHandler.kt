/*
 * Routes UI callbacks in the same way: the integer kind decides which types target and p1 are cast
 * to and what runs. Kind 2 returns a route-summary directions object, kind 6 returns a formatted
 * time TextValue and the final branch returns a ToolbarUiModel, and the caller consumes those
 * values; the other kinds return Unit. A target or p1 of the wrong type for its kind fails at the
 * cast. Every kind above 11, not only one value, reaches the RouteDetailViewModel toolbar branch.
 */
package app.handlers

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import android.app.Activity
import android.app.DatePickerDialog
import android.appwidget.AppWidgetManager
import android.content.Intent
import androidx.compose.runtime.MutableState
import app.ui.callbacks.NavigationActionHandler
import com.lanretix.naviwalkplus.MainActivity
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopFragment
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResult
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultItemMotionLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.lanretix.naviwalkplus.route.datepicker.DateTimePickerDialogFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel
import com.lanretix.naviwalkplus.route.routemap.RouteMapViewModel
import com.lanretix.naviwalkplus.route.evtatec.edit.EvtaTecEditDirections
import com.lanretix.naviwalkplus.route.evtatec.edit.EvtaTecEditViewModel
import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramHistoryListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramHistoryOpenType
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchRequestable
import app.map.gl.DateTimeUtils
import app.route.ui.DialogUiModel
import kotlinx.coroutines.flow.update
import app.navigation.sharedflow.NavigationTab
import app.datepicker.DateSetListener
import app.route.defaults.RouteSearchCondition2
import startup.StartupViewModel
import app.style.TextValue.Companion as TextFactory
import raltefen.TimeFormat
import app.map3.ShadeTime
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarUiModel
import app.nav.navigateUp
import app.nav.showActivityDialog
import navigation.NavigationActivity
import java.util.Locale

/**
 * UiCallback 変換ハンドラ
 *
 * kind ごとに UI コールバックの処理を切り替える。
 */
class UiCallbackHandler(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * The suppression covers the casts to MutableState<Boolean> and List<Nothing>, whose type
     * arguments cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // RouteMapViewModel: ナビ開始ダイアログのキャンセル
            (target as RouteMapViewModel).run {
                (p1 as MaterialDialog).dismiss()
                // The dialog passed as p1 is dismissed first, and the cancel tap is then logged
                // for the route map screen.
                logEvent(
                    AnalyticsEvent.Tap(
                        screen = AnalyticsScreen.ROUTE_MAP,
                        label = AnalyticsAction.START_NAVI_DIALOG_CANCEL,
                        emptyMap()
                    )
                )
            }
            Unit
        }
        1 -> {
            // MyStationRegisterTopFragment: 履歴一覧画面へ遷移
            (target as MyStationRegisterTopFragment).run {
                // p1 is cast to List<Nothing> only to fit the argument type. Generic types are
                // erased at runtime, so the cast does not check the elements and passes the same
                // list on.
                val arg = DiagramHistoryListInputArg(
                    p1 as List<Nothing>,
                    DiagramHistoryOpenType.MyStationRegister(inputArgs.input.type),
                )
                navigateNormal(
                    this,
                    NavigationActionHandler(arg, 2)
                )
            }
            Unit
        }
        2 -> {
            // EvtaTecEditViewModel: 経路サマリー画面遷移
            EvtaTecEditDirections.ToRouteSummary(
                (target as EvtaTecEditViewModel.EvtaTecEditEvent.ShowRouteDetail).specifyRouteDetailArg
            )
        }
        3 -> {
            // ドロップダウンの展開状態を切り替える
            Unit.apply {
                with(target as MutableState<Boolean>) {
                    // The state flips on each call: false becomes true and true becomes false.
                    // Writing to Compose state makes its readers recompose.
                    value = !value
                }
            }
        }
        4 -> {
            // PelsaLioFragment: 初回チェック完了状態に更新
            Unit.apply {
                (target as PelsaLioFragment).run {
                    // The update lambda ignores the previous value, so the state becomes
                    // INITIAL_CHECK_COMPLETED from any prior state.
                    processViewModel.state.update { StartupViewModel.State.INITIAL_CHECK_COMPLETED }
                }
            }
        }
        5 -> {
            // DiagramTopFragment: オートコンプリート表示時のアナリティクス送信
            Unit.apply {
                (target as DiagramTopFragment).run {
                    // As in the other auto-complete callbacks, the screen event is sent only when
                    // the Boolean in p1 is true.
                    if (p1 as Boolean) {
                        viewModel.onResult(AnalyticsEvent.Screen(AnalyticsScreen.DIAGRAM_TAB_TOP_DIAGRAM_AUTO_COMPLETE))
                    }
                }
            }
        }
        // The time is formatted with the hour-minute-colon pattern in the Japanese locale. A null
        // result is replaced before wrapping, so raw always receives a non-null String.
        6 -> {
            // ShadeTime: 時刻の文字列表現を取得
            TextFactory.raw(
                text = (target as ShadeTime).time.format(TimeFormat.HHmm_colon.formatter(Locale.JAPANESE)) ?: ""
            )
        }
        7 -> {
            // PoiResultContainerFragment: 前の画面に戻る
            Unit.apply {
                (target as PoiResultContainerFragment).run {
                    navigateUp()
                }
            }
        }
        8 -> {
            // PoiResultItemFragment: 到着地に設定して検索入力へ遷移
            Unit.apply {
                (target as PoiResultItemFragment).run {
                    // Only the card resting as the detail counts as the detail screen.
                    val analyticsScreen = if (binding.resultMotionLayout.state is PoiResultItemMotionLayout.TransitionState.StableDetail) {
                        AnalyticsScreen.POI_DETAIL
                    } else {
                        AnalyticsScreen.POI_SEARCH_RESULT
                    }
                    // The tap is logged before navigating, using the screen chosen above.
                    resultViewModel.onResult(
                        AnalyticsEvent.Tap(
                            screen = analyticsScreen,
                            label = AnalyticsAction.SET_TO_ARRIVAL_POI,
                            emptyMap()
                        )
                    )
                    // p1 is the POI that becomes the arrival point, and it is handed to the
                    // search-input destination of the navigation tab.
                    viewModel.navigate(
                        NavigationTab.NaviTab.SearchInput(p1 as Poi)
                    )
                }
            }
        }
        9 -> {
            // MainActivity: ダイアログ表示
            Unit.apply {
                (target as MainActivity).run {
                    showActivityDialog(p1 as DialogUiModel)
                }
            }
        }
        10 -> {
            // NavigationActivity: ウィジェット設定完了処理
            (target as NavigationActivity).let {
                // p1 is the widget id. Returning it in the result intent with RESULT_OK tells the
                // app widget host that configuration finished, and finish then closes this
                // activity.
                val intent = Intent().putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    p1 as Int
                )
                it.setResult(Activity.RESULT_OK, intent)
                it.finish()
            }
        }
        11 -> {
            // DateTimePickerDialogFragment: 現在時刻の年月日で日付選択ダイアログ表示
            with(target as DateTimePickerDialogFragment) {
                // isShowing != true holds both when no dialog exists yet (null) and when the last
                // one is closed, so repeated taps while a dialog is open do not stack dialogs.
                if (datePickerDialog?.isShowing != true) {
                    val curTime = viewModel.selectedDate
                    // The dialog starts on the view model's selected date. DatePickerDialog counts
                    // months from zero, so monthValue is reduced by one: March (3) is passed as 2.
                    datePickerDialog = DatePickerDialog(
                        requireContext(),
                        DateSetListener(this),
                        curTime.year,
                        curTime.monthValue - 1,
                        curTime.dayOfMonth
                    ).apply { show() }
                }
            }
            Unit
        }
        else -> {
            // RouteDetailViewModel: 経路サマリー情報からツールバータイトル情報を生成
            with(target as RouteDetailViewModel) {
                // p1 may be null here. The search priority becomes the title only for routes that
                // are not walk routes. Otherwise, or when p1, its summary or the priority is null,
                // a numbered title is built.
                val searchTimePattern = (p1 as RouteResult?)?.summary?.searchPriority
                val routeInputArg = routeDetailInputArg
                val searchTitle = if (searchTimePattern != null && routeInputArg.routeSearchRequestable.routeType != RouteType.WALK) {
                    TextFactory.raw(searchTimePattern)
                } else {
                    // routeIndex starts at zero, so the first route, at index 0, is shown as
                    // number 1.
                    val num = routeInputArg.routeIndex + 1
                    // The format resource depends on the requestable: normal searches use one
                    // resource, and slide searches use one for PREVIOUS and another for every
                    // other slide type.
                    when (val requestable = routeInputArg.routeSearchRequestable) {
                        is RouteSearchRequestable.NormalRequestable -> {
                            TextFactory.formatted(
                                2131952549,
                                num,
                            )
                        }
                        is RouteSearchRequestable.WithSlideSearchRequestable -> {
                            if (requestable.slideRouteSearchRequest.slideRouteSearchType == RouteSearchCondition2.PREVIOUS) {
                                TextFactory.formatted(
                                    2131952551,
                                    num,
                                )
                            } else {
                                TextFactory.formatted(
                                    2131952550,
                                    num,
                                )
                            }
                        }
                    }
                }
                // The subtitle joins the departure and arrival times with an arrow, each formatted
                // with the same hour-minute pattern. It is null when p1 or its summary is null,
                // and then no subtitle is set.
                val timeText = p1?.let {
                    it as RouteResult
                    it.summary?.let {
                        val timeFormat = TimeFormat.HHmm_colon
                        DateTimeUtils.formatJapanese(it.fromTime, timeFormat) +
                            " → " +
                            DateTimeUtils.formatJapanese(it.toTime, timeFormat)
                    }
                }
                // The navigation button is always BACK, whatever the route data is.
                ToolbarUiModel(
                    title = searchTitle,
                    navigationType = BackButtonKind.BACK,
                    subTitle = timeText?.let { TextFactory.raw(it) },
                )
            }
        }
    }
}
