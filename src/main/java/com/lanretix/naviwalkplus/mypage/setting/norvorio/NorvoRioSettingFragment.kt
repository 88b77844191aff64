package com.lanretix.naviwalkplus.mypage.setting.norvorio

import analytics.model.AnalyticsScreen
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.lanretix.naviwalkplus.mypage.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import dagger.hilt.android.AndroidEntryPoint
import app.binding.CountdownSettingListBinding
import ui.binding.viewBindingDelegate
import flows.collectWithOwner
import kotlinx.coroutines.launch
import app.commonlist.CommonListHeaderItem
import app.navigation.sharedflow.ActionNavigator
import navigation.NavigationResultHandler
import result.CountdownResult
import result.NavigationResult
import app.state.AcquireFlag
import app.state.StateHost
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarUiModel
import toolbar.ToolbarUiModelProvider
import app.nav.ToolbarBindingAdapters

/**
 * 路線カウントダウン設定画面
 *
 * - [AnalyticsScreen.DIAGRAM_COUNTDOWN_SETTINGS]
 */
@AndroidEntryPoint
class NorvoRioSettingFragment :
    Fragment(R.layout.countdown_setting_list),
    ActionNavigator<NorvoRioNavDirections.Companion>,
    NavigationResultHandler<NavigationResult>,
    ToolbarHost,
    ToolbarUiModelProvider,
    StateHost {

    /**
     * One flag instance lives for the whole fragment and is handed out through guard, so every
     * read of guard returns the same object.
     */
    private val screenTracker = AcquireFlag()

    override val input = NorvoRioNavDirections.Companion

    /**
     * [ViewModel]
     */
    val viewModel: NorvoRioSettingViewModel by viewModels()

    val binding: CountdownSettingListBinding by viewBindingDelegate()


    override fun getGuard(): AcquireFlag = screenTracker

    override val toolbar: Toolbar?
        get() = binding.loadingBinding.toolbar

    override val toolbarViewModel: ToolbarUiModel
        get() = ToolbarUiModel(
            TextValue.ResourceText(R.string.gofo_title), BackButtonKind.CLOSE
        )

    override val toolbarNavigationListener: (() -> Unit)?
        get() = null


    /**
     * The analytics screen reported here must match the one listed in the class KDoc.
     */
    override fun createController(): AnalyticsScreen {
        return AnalyticsScreen.DIAGRAM_COUNTDOWN_SETTINGS
    }

    /**
     * 画面生成時処理
     *
     * [解説]
     * 画面のコンポーネント生成とViewModel初期化を実施します
     * （共通ヘッダ用アダプタの生成もこの中で実施します）
     *
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // UIバインド
        binding.countdownSetting = viewModel
        // This runs on every view creation, including when the view is rebuilt after returning
        // from another screen.
        viewModel.messageState.reset()

        // The load runs in viewModelScope, so destroying the view does not cancel it, and each new
        // view starts another load.
        viewModel.viewModelScope.launch {
            viewModel.loadHistoryList()
        }

        /**
         * [解説]
         * 初期化
         * - ToolbarのMenuのイベント処理
         */
        ToolbarBindingAdapters.bindToolbarMenu(binding.loadingBinding.toolbar, R.menu.menu_filter) {
            viewModel.onMenuItemClick(it.itemId)
            // Returning true marks the menu click as handled.
            true
        }

        /**
         * [解説]
         * 初期化
         * - 画面体の状態更新処理
         */
        viewModel.uiState.observe(viewLifecycleOwner) {

            val uiStateModel = it ?: return@observe

            // A dialog is shown for every state emission that carries a non-null errorType.
            uiStateModel.errorType?.let { errorType -> showErrorDialog(errorType) }

        }

        // リストにアダプタを設定
        val headerAdapter = Section()
        headerAdapter.setHeader(
            CommonListHeaderItem(
                TextValue.ResourceText(R.string.diagram_countdown_recent_list_header_message))
        )

        val listAdapter: GroupAdapter<GroupieViewHolder> = GroupieAdapter()
        // The section is added once. Later history changes only replace its children through
        // update, and the header stays.
        listAdapter.add(headerAdapter)

        binding.list.adapter = listAdapter

        // This is a second observer on the same LiveData. Both observers run on every emission, in
        // the order they were registered.
        viewModel.uiState.observe(viewLifecycleOwner) {

            // Items are numbered from 1, so the first history entry gets itemNum 1 and the third
            // gets 3.
            val uiStateModel = it ?: return@observe

            // 履歴アイテムの更新
            headerAdapter.update(uiStateModel.historyItemList.mapIndexed { i, item ->
                NorvoRioItem(
                    uiModel = item,
                    itemNum = i + 1,
                )
            })
        }

        // 遷移先画面からの結果を受け取る
        val resultKey = NavigationResultHandler.resultKey(CountdownResult::class)
        // Results are read from this screen's own back stack entry. If there is no current entry,
        // no result is observed.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
        savedStateHandle?.getLiveData<NavigationResult>(resultKey)
            ?.observe(viewLifecycleOwner) { result ->
                savedStateHandle.remove<NavigationResult>(resultKey)
                // The result is removed before it is handed to the view model, so a re-attached
                // observer does not deliver the same result twice.
                viewModel.onNavigationResult(result)
            }

        // 画面終了
        viewModel.finishEventsFlow.collectWithOwner(viewLifecycleOwner) { findNavController().popBackStack() }

        /**
         * [SnackBarの内容表示処理]
         */
        viewModel.snackbarEventsFlow.collectWithOwner(viewLifecycleOwner) {
            appShowToast(requireContext(), it)
        }

        /**
         * [ダイアログの表示処理]
         */
        viewModel.dialogEventsFlow.collectWithOwner(viewLifecycleOwner) {
            // Each dialog runs in its own coroutine in the fragment's lifecycleScope, so
            // collecting further dialog events never waits for a dialog.
            lifecycleScope.launch {
                showWarningDialog(it)
            }
        }
    }


}
