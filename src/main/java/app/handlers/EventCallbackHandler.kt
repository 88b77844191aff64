/*
 * Routes one callback object to many screens. Each instance pairs an untyped target with an
 * integer kind, and invoke casts the target (and often the argument p1) to the type that kind
 * expects before running that case's action. Most kinds act through side effects and return Unit,
 * while kind 2 returns a directions object built from the target event. The creator must pair kind
 * and target correctly, because a mismatched pair fails at the cast with a ClassCastException. Any
 * kind outside 0 to 10 falls through to the history-list menu branch instead of failing.
 */
package app.handlers

import app.display.homeOfficeLabelRes
import app.navigation.ScreenCallback
import app.navigation.model2.NavigationId
import app.navigation2.ReviewLauncher
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider
import app.nav.showActivityDialogWithDefaults
import app.route6.BillingResult
import app.route6.BillingSharedViewModel
import app.route.selection.ScreenType
import com.lanretix.naviwalkplus.MainActivity
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopFragment
import com.lanretix.naviwalkplus.diagram.transportdirection.TransportDirectionViewModel
import com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeEditFragment
import com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeEditViewModel
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel
import com.lanretix.naviwalkplus.route.routehistory.RouteHistoryListFragment
import com.lanretix.naviwalkplus.route.routemap.RouteMapViewModel
import com.lanretix.naviwalkplus.route.evtatec.edit.EvtaTecEditDirections
import com.lanretix.naviwalkplus.route.evtatec.edit.EvtaTecEditViewModel
import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AddressAutoCompleteInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.ValdeVanInputArg
import delivery.DeliveryDate
import dialogactions.DialogPositiveAction
import pelsalio.coroutines.ServiceStatusUiModel
import fragmentactions.FragmentDismissAction
import kotlinx.coroutines.launch
import fitness.permission.LocationSettingDelegation
import flow.mapping.RequestType
import flow.mapping.SettingResult
import app.navigation.sharedflow.FragmentResultSender
import app.nav.navigateUp
import app.style.TextValue.Companion as TextFactory
import app.nav.showFragmentDialogWithDefaults

/**
 * EventCallback 変換ハンドラ
 * kind ごとにイベントコールバックの処理を切り替える。
 */
class EventCallbackHandler(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * The suppression covers kind 3, where target is cast to a function type; at runtime that cast
     * only checks that target is a function object, not its parameter type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // RouteMapViewModel: モードを通常に戻す
            with(target as RouteMapViewModel) {
                // Setting the mode is the whole effect; p1 is ignored for this kind.
                mode = RouteMapViewModel.Mode.NORMAL
            }
            Unit
        }
        1 -> {
            // MyStationRegisterTopFragment: オートコンプリート表示時のアナリティクス送信
            with(target as MyStationRegisterTopFragment) {
                // p1 carries a Boolean flag, and the screen event is logged only when it is true.
                // A false value does nothing, and a null p1 fails the cast.
                if (p1 as Boolean) {
                    myStationViewModel.onResult(AnalyticsEvent.Screen(AnalyticsScreen.MY_STATION_REGISTER_AUTO_COMPLETE))
                }
            }
            Unit
        }
        // Unlike most kinds, this one returns the directions object instead of Unit, so the caller
        // must use the return value. p1 is unused.
        2 -> {
            // EvtaTecEditViewModel: スライド経路サマリー画面遷移
            EvtaTecEditDirections.ToSlideRouteSearchSummary(
                (target as EvtaTecEditViewModel.EvtaTecEditEvent.ShowSlideRouteDetail).specifyRouteDetailArg
            )
        }
        3 -> {
            // 選択された配信日設定をコールバックに渡す
            (target as (DeliveryDate) -> Unit).invoke(
                p1 as DeliveryDate
            )
            Unit
        }
        4 -> {
            // PelsaLioFragment: サービス状態ダイアログ表示
            with(target as PelsaLioFragment) {
                // The dialog is shown only while the fragment has a context. When the context is
                // null nothing is shown and Unit is still returned.
                context?.let { context ->
                    val uiModel = p1 as ServiceStatusUiModel
                    // The context is cast to Hilt's fragment context wrapper, so this branch works
                    // only when the fragment's context is that wrapper type. The positive action
                    // is built from the same ui model as the dialog.
                    val primaryAction = DialogPositiveAction(2, uiModel, context as dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper)
                    showFragmentDialogWithDefaults(
                        messageText = uiModel.message ?: TextFactory(),
                        titleText = uiModel.title,
                        positiveButtonRes = uiModel.iconResId,
                        positiveButtonAction = primaryAction,
                        cancelAction = FragmentDismissAction(this, 1),
                    )
                }
            }
            Unit
        }
        5 -> {
            // TransportDirectionViewModel: キャンセル処理
            with(target as TransportDirectionViewModel) {
                // emitCancel runs in the view model's own scope. invoke therefore returns before
                // the cancel is emitted, and the work stops if that scope is cancelled first.
                viewModelScope.launch {
                    emitCancel()
                }
            }
            Unit
        }
        6 -> {
            // HomeOfficeEditFragment: 編集イベント処理
            with(target as HomeOfficeEditFragment) {
                // p1 must be a HomeOfficeEditEvent, and the when covers its four event types.
                when (val event = p1 as HomeOfficeEditViewModel.HomeOfficeEditEvent) {
                    is HomeOfficeEditViewModel.HomeOfficeEditEvent.PopBackWithNavResult -> {
                        // The result is set before navigateUp so the receiver destination gets
                        // it.
                        FragmentResultSender.setResult(inputArgs.input.receiverDestinationId, event.result, this)
                        navigateUp()
                    }
                    is HomeOfficeEditViewModel.HomeOfficeEditEvent.ShowErrorDialog -> {
                        // The label of the current input type is resolved to a string so it can be
                        // formatted into the error message.
                        val typeName = getString(
                            inputArgs.input.response.type.homeOfficeLabelRes
                        )
                        // The error type is matched by ordinal, so only the first two constants
                        // have messages, and any later constant throws
                        // NoWhenBranchMatchedException. Reordering that enum changes which message
                        // appears.
                        val message = when (event.type.ordinal) {
                            0 -> TextFactory.formatted(2131951922, typeName)
                            1 -> TextFactory.formatted(2131951919, typeName)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        showFragmentDialogWithDefaults(
                            messageText = message,
                            positiveButtonRes = 2131951732,
                        )
                    }
                    HomeOfficeEditViewModel.HomeOfficeEditEvent.Finish -> {
                        val headerText = getString(
                            inputArgs.input.response.type.homeOfficeLabelRes
                        )
                        // The auto-complete screen gets the same label as its header, together
                        // with this fragment's navigation id.
                        val inputArg = AddressAutoCompleteInputArg(headerText, NavigationId(R.id.homeOfficeEditFragment))
                        navigateNormal(this, ScreenCallback(inputArg, 5))
                    }
                    HomeOfficeEditViewModel.HomeOfficeEditEvent.Dismiss -> {
                        // Sent after a registration when the in-app review is enabled. Without an
                        // attached activity, no review is requested.
                        activity?.let { ReviewLauncher.requestReview(it) }
                    }
                }
            }
            Unit
        }
        7 -> {
            // PoiResultItemFragment: モーションを開始状態へ戻す
            Unit.apply {
                (target as PoiResultItemFragment).binding.motionLayout.transitionToStart()
            }
        }
        8 -> {
            // MainActivity: 結果ダイアログを表示し、状態を初期化する
            with(target as MainActivity) {
                val result = p1 as BillingResult
                // Tabs are re-initialised only on success, but the result dialog and the reset to
                // Idle happen for every result.
                if (result is BillingResult.Success) {
                    navigationViewModel.initTabs()
                }
                showActivityDialogWithDefaults(result.resultMessage)
                // ViewModelProvider(this) gives the activity-scoped instance, so any observer that
                // uses the same activity as owner sees the state return to Idle.
                ViewModelProvider(this)[BillingSharedViewModel::class.java].uiState.value = BillingSharedViewModel.UiState.Idle
            }
            Unit
        }
        9 -> {
            // RouteDetailViewModel: 削除ボタン選択によるブックマーク削除画面遷移
            with(target as RouteDetailViewModel) {
                // p1 is ignored, and the delete screen type is always DELETE.
                emitEvent(
                    RouteDetailViewModel.RouteDetailEvent.ToValdeVanDelete(
                        ValdeVanInputArg(ScreenType.DELETE)
                    )
                )
            }
            Unit
        }
        10 -> {
            // LocationSettingDelegation: 権限リクエストを送信
            (target as LocationSettingDelegation)
                .viewModel
                .requestLocationSetting(RequestType.PERMISSION)
            // The request always uses the PERMISSION type, whatever p1 is.
            Unit
        }
        else -> {
            // RouteHistoryListFragment: 履歴の有無で削除メニューの有効状態を切り替える
            Unit.apply {
                (target as RouteHistoryListFragment)
                    .binding
                    .toolbar
                    .toolbar
                    .menu
                    .findItem(R.id.action_menu_history_delete)
                    ?.apply {
                        // This branch serves every unmatched kind. p1 is the current history list,
                        // and the delete item is enabled only when the list has at least one
                        // entry. If the menu has no such item, the safe call skips the change.
                        isEnabled = (p1 as List<*>).isNotEmpty()
                    }
            }
        }
    }
}
