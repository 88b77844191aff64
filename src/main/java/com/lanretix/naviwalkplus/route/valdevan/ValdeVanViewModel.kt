/*
 * Keeps the list screen state in Compose snapshot state: a toolbar model and a ui state that
 * starts as Loading and becomes Success once the first bookmark list arrives. Three collectors
 * started in init drive it. The bookmarks stream rebuilds the item models, and the delete-result
 * stream runs a history check that may queue an info dialog. A snapshot flow of the ui state
 * refreshes the toolbar whenever a new Success value is written. The update methods copy the
 * current Success model and do nothing while it is still Loading, and one-off navigation requests
 * leave through a shared event flow.
 */
package com.lanretix.naviwalkplus.route.valdevan

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import app.activity.Placeholder
import app.route.bookmark.ValdeVan
import app.route.ui.ComposeDialogUiModel
import app.route.ui.ComposeDialogState
import app.route.selection.ScreenType
import app.valdevan.ValdeVanItemUiModel
import app.valdevan.ValdeVanUiMode
import app.valdevan.ValdeVanUiModel
import app.route4.InductionFunction
import app.snackbar2.SnackbarUiModel
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarUiModel
import app.ui.image.DrawableValue
import app.ui.image.ImageSource
import app.usecase.ShouldShowResult
import app.usecase.RouteSource
import app.usecase.TwinSource
import app.usecase2.EventFlowPair
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.uicommon.parameter.route.ValdeVanInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.SlideRouteSearchInputArg
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * AnimationEventListener calls on this view model are delegated straight to analyticsTracker.
 */
class ValdeVanViewModel(
    val valdeVanUseCase: EventFlowPair,
    private val memberStateUseCase: TwinSource,
    private val routeHistoryUseCase: RouteSource,
    inputArg: ValdeVanInputArg,
    analyticsTracker: AnalyticsTracker
) : ViewModel(), AnimationEventListener by analyticsTracker {
    interface ValdeVanViewModelKey :
        ParameterizedViewModelFactory<ValdeVanViewModel, ValdeVanInputArg>

    /**
     * The companion object itself is the factory provider, so instances are obtained through
     * ValdeVanViewModel with a ValdeVanInputArg.
     */
    companion object :
        ViewModelFactoryProvider<ValdeVanViewModelKey, ValdeVanInputArg>

    /**
     * One-shot requests for the UI layer, delivered through event rather than kept in state.
     */
    sealed interface ValdeVanEvent {
        object NavigateBack : ValdeVanEvent
        /**
         * Both the dialog and the toolbar action emit this with its default ROUTE_BOOKMARK value.
         */
        data class ShowMemberInduction(
            val inductionFunction: InductionFunction =
                InductionFunction.ROUTE_BOOKMARK
        ) : ValdeVanEvent

        data class ToRouteDetail(
            val routeSummaryInputArg: RouteSummaryInputArg.SpecifyRouteDetailRouteSummaryInputArg
        ) : ValdeVanEvent

        data class ToSlideRouteDetail(
            val slideRouteSearchInputArg: SlideRouteSearchInputArg.SpecifyRouteDetailSlideRouteSearchInputArg
        ) : ValdeVanEvent
    }

    val screenType =
        inputArg.screenType

    /**
     * UiStateView draws the result as an overlay: Loading shows the loading state and Success
     * hides it.
     */
    sealed interface ValdeVanUiState {
        fun toUiModel(): ComposeDialogState

        object Loading : ValdeVanUiState {
            override fun toUiModel(): ComposeDialogState = ComposeDialogState.Loading
        }

        data class Success(val uiModel: ValdeVanUiModel) : ValdeVanUiState {
            override fun toUiModel(): ComposeDialogState = ComposeDialogState.Hide
        }
    }

    /**
     * The title is chosen once from screenType; updateScreenToolbar later keeps this title and
     * only changes the action.
     */
    private val screenState = mutableStateOf(
        ToolbarUiModel(
            title = when (screenType) {
                ScreenType.NORMAL -> TextValue.ResourceText(R.string.text_rt_select_title_route)
                ScreenType.DELETE -> TextValue.ResourceText(R.string.text_rt_select_title_del_route)
            },
            navigationType = BackButtonKind.CLOSE
        )
    )

    /**
     * Exposed as a plain field holding the MutableState; it stays Loading until refreshItems first
     * runs.
     */
    @JvmField
    val uiState = mutableStateOf<ValdeVanUiState>(ValdeVanUiState.Loading)

    /**
     * With no replay or buffer, emit suspends until every current collector has received the
     * event, and an event emitted while nothing collects is dropped.
     */
    private val _event = MutableSharedFlow<ValdeVanEvent>()
    val event = _event.asSharedFlow()

    val requestLock = Placeholder()

    init {
        // Every bookmark emission rebuilds the whole Success model, and the first one ends
        // Loading.
        valdeVanUseCase.eventFlow.getBookmarks()
            .onEach { items ->
                refreshItems(items)
            }
            .launchIn(viewModelScope)

        // Each delete result triggers the history check, which may queue the info dialog.
        valdeVanUseCase.eventFlow
            .getDeleteResultStream(requestLock)
            .onEach {
                checkHistoryAndShowDialog()
            }
            .launchIn(viewModelScope)

        // snapshotFlow re-reads uiState after snapshot changes and emits only values that differ
        // by equals, so the toolbar refreshes on each changed Success value and never for Loading.
        snapshotFlow {
            getUiState()
        }
            .filterIsInstance<ValdeVanUiState.Success>()
            .onEach {
                updateScreenToolbar()
            }
            .launchIn(viewModelScope)
    }

    /**
     * Launching in viewModelScope lets non-suspending callers such as dialog and toolbar callbacks
     * emit; nothing is emitted once the scope is cancelled.
     */
    fun emitEvent(event: ValdeVanEvent) {
        viewModelScope.launch {
            _event.emit(event)
        }
    }

    fun getUiState(): ValdeVanUiState = uiState.value

    fun getScreenState(): ToolbarUiModel = screenState.value

    /**
     * This and the two updaters below are no-ops while Loading, because there is no model to copy
     * yet.
     */
    fun updateMode(uiMode: ValdeVanUiMode) {
        val currentSuccess = getUiState() as? ValdeVanUiState.Success ?: return
        uiState.value =
            ValdeVanUiState.Success(currentSuccess.uiModel.copy(uiMode = uiMode))
    }

    /**
     * Passing null clears the dialog.
     */
    fun showDialog(dialog: ComposeDialogUiModel?) {
        val currentSuccess = getUiState() as? ValdeVanUiState.Success ?: return
        uiState.value =
            ValdeVanUiState.Success(currentSuccess.uiModel.copy(dialogUiModel = dialog))
    }

    /**
     * Stores the snackbar model in the current Success state.
     */
    fun showBottomSheet(snackbarUiModel: SnackbarUiModel) {
        val currentSuccess = getUiState() as? ValdeVanUiState.Success ?: return
        uiState.value =
            ValdeVanUiState.Success(currentSuccess.uiModel.copy(snackbarUiModel = snackbarUiModel))
    }

    /**
     * Rebuilds the item models from scratch while carrying uiMode, dialog and snackbar over from
     * the previous Success state, if there is one.
     */
    suspend fun refreshItems(items: List<ValdeVan>) {
        val currentSuccess = getUiState() as? ValdeVanUiState.Success
        val uiModel = currentSuccess?.uiModel
        val isPremium: Boolean =
            memberStateUseCase.primary.isPremium()
        // Example: with five items and isPremium true, indices 0 to 2 are enabled and 3 to 4 are
        // disabled; with isPremium false all five are enabled.
        val newUiModel = ValdeVanUiModel(
            itemUiModelList = items.mapIndexed { index, item ->
                ValdeVanItemUiModel(
                    valdeVan = item,
                    // When isPremium is true, only the first three bookmarks are shown
                    enabled = isPremium.not() || index < 3
                )
            },
            uiMode = if (uiModel != null) {
                // Example: on a NORMAL screen, deleting the last item while in DELETE mode falls
                // back to NORMAL mode, but a DELETE screen stays in DELETE mode even when the list
                // is empty.
                if (items.isEmpty() && screenType == ScreenType.NORMAL && uiModel.uiMode == ValdeVanUiMode.DELETE) {
                    ValdeVanUiMode.NORMAL
                } else {
                    uiModel.uiMode
                }
            } else {
                // On the first load there is no previous mode, so the mode follows the screen
                // type.
                when (screenType) {
                    ScreenType.NORMAL -> ValdeVanUiMode.NORMAL
                    ScreenType.DELETE -> ValdeVanUiMode.DELETE
                }
            },
            dialogUiModel = uiModel?.dialogUiModel,
            snackbarUiModel = if (uiModel != null) uiModel.snackbarUiModel else SnackbarUiModel.Hidden
        )
        // This write also wakes the snapshotFlow in init, which refreshes the toolbar.
        this.uiState.value = ValdeVanUiState.Success(newUiModel)
    }

    suspend fun checkHistoryAndShowDialog() {
        val usage = routeHistoryUseCase.getPinnedSource().shouldShow()

        when (usage) {
            // showDialog does nothing while Loading, but the announcement below is reset either
            // way. OK emits the member induction event, and dismissing emits NavigateBack.
            ShouldShowResult.SHOULD_SHOW -> {
                showDialog(
                    ComposeDialogUiModel(
                        titleText = TextValue.ResourceText(R.string.dialog_rt_sel_infoupdate_title),
                        messageText = TextValue.ResourceText(R.string.dialog_rt_sel_infoupdate_txt),
                        positiveButtonRes = R.string.text_com_ok,
                        positiveButtonAction = {
                            emitEvent(ValdeVanEvent.ShowMemberInduction())
                        },
                        imageSource = ImageSource(DrawableValue.Resource(R.drawable.ic_navi_smartwatch), null),
                        dismissAction = {
                            emitEvent(ValdeVanEvent.NavigateBack)
                        }
                    )
                )
                // The announcement is reset as soon as the dialog is queued, not when the user
                // answers it. SHOULD_NOT_SHOW leaves it untouched.
                routeHistoryUseCase.getRecentSource().resetUsageAnnouncement()
            }

            ShouldShowResult.SHOULD_NOT_SHOW -> {}
            // The announcement is reset without showing the dialog again.
            ShouldShowResult.ALREADY_SHOWED -> {
                routeHistoryUseCase.getRecentSource().resetUsageAnnouncement()
            }
        }
    }

    /**
     * The current title is kept. Non-premium members get a premium icon action that emits
     * ShowMemberInduction, and premium members get no action.
     */
    private suspend fun updateScreenToolbar() {
        val titleText = getScreenState().title
        // This runs on each changed Success value, so membership is queried again each time.
        screenState.value =
            if (memberStateUseCase.primary.isPremium()) {
                ToolbarUiModel(title = titleText, navigationType = BackButtonKind.CLOSE)
            } else {
                ToolbarUiModel(
                    title = titleText,
                    navigationType = BackButtonKind.CLOSE,
                    action = ToolbarUiModel.Action(
                        iconRes = DrawableValue.Resource(R.drawable.ic_ss_premium),
                        contentDescriptionRes = R.string.text_pr_pr_tooltip,
                        action = {
                            emitEvent(
                                ValdeVanEvent.ShowMemberInduction()
                            )
                        }
                    )
                )
            }
    }
}
