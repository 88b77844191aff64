/*
 * Shows the countdown setting list and connects it to NorvoRioSettingViewModel. In onViewCreated
 * it binds the view model, starts the load in the view model's scope and forwards toolbar menu
 * clicks. It observes uiState twice: once to drive the toolbar, and once to rebuild the list items
 * inside one header section. Results from other screens arrive through the current back-stack
 * entry's SavedStateHandle. The finish, snackbar and dialog event flows are collected against the
 * view lifecycle, so their handlers stop when the view is destroyed.
 */
package com.lanretix.naviwalkplus.mypage.setting.norvorio

import analytics.model.AnalyticsScreen
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.norvorio.HiltSettingFragmentBase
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
import app.navigation.sharedflow.FragmentResultSender
import app.belnelor.FragmentParams
import app.handlers.FragmentCallbackLambda
import app.norvorio.LoadNorvoRioCoroutine
import app.norvorio.SettingRestoreCallback
import app.ui.callbacks.ActionHandler2
import app.ui.callbacks.FragmentActionLambda
import app.ui.callbacks.FragmentEventLambda
import app.ui.callbacks.UiEventHandler
import app.state.AcquireFlag
import app.state.StateHost
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarUiModel
import app.toolbar.ToolbarOwner
import app.nav.ToolbarBindingAdapters

/**
 * 路線カウントダウン設定画面
 *
 * - [AnalyticsScreen.DIAGRAM_COUNTDOWN_SETTINGS]
 */
@AndroidEntryPoint
class NorvoRioSettingFragment :
    HiltSettingFragmentBase(R.layout.countdown_setting_list),
    ActionNavigator<NorvoRioNavDirections.Companion>,
    ToolbarHost,
    ToolbarOwner,
    StateHost {

    /**
     * The fragment creates one flag and returns it from every getGuard call.
     */
    private val screenTracker = AcquireFlag()

    /**
     * Binds ActionNavigator to the NorvoRioNavDirections companion type.
     */
    override val input = NorvoRioNavDirections.Companion

    /**
     * [ViewModel]
     */
    val viewModel: NorvoRioSettingViewModel by viewModels()

    val binding: CountdownSettingListBinding by viewBindingDelegate()


    override fun getGuard(): AcquireFlag = screenTracker

    /**
     * The toolbar sits in the nested loading binding, not in the root layout.
     */
    override fun getToolbar(): Toolbar =
        binding.loadingBinding.toolbar

    /**
     * Sets the title from a string resource and uses a close-style back button.
     */
    override fun getToolbarUiModel(): ToolbarUiModel =
        ToolbarUiModel(
            TextValue.ResourceText(R.string.gofo_title), BackButtonKind.CLOSE
        )

    /**
     * Returning null supplies no custom handler for the navigation button.
     */
    override fun getNavigationClickAction(): (() -> Unit)? =
        null


    /**
     * Reports the same analytics screen that the class KDoc names.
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
        binding.setCountdownSetting(viewModel)
        // The message state is hidden before the load starts.
        viewModel.messageState.hide()

        // The load runs in viewModelScope, so it is not cancelled when the view is destroyed and
        // keeps going until the view model is cleared.
        viewModel.viewModelScope.launch(block = LoadNorvoRioCoroutine(viewModel))

        /**
         * [解説]
         * 初期化
         * - ToolbarのMenuのイベント処理
         */
        ToolbarBindingAdapters.bindToolbarMenu(binding.loadingBinding.toolbar, R.menu.menu_filter) {
            viewModel.onMenuItemClick(it.itemId)
            // Every menu item id is reported as handled.
            true
        }

        /**
         * [解説]
         * 初期化
         * - 画面体の状態更新処理
         */
        viewModel.uiState.observe(viewLifecycleOwner) {

            // A null state is skipped, so the toolbar keeps its last configuration.
            val uiStateModel = it ?: return@observe

            // The toolbar's delete and done items follow the list's mode on every state emission.
            FragmentCallbackLambda(3, this)(uiStateModel)

        }

        // リストにアダプタを設定
        val headerAdapter = Section()
        // The header is set once; only the section's items are replaced later.
        headerAdapter.setHeader(
            CommonListHeaderItem(
                TextValue.ResourceText(R.string.diagram_countdown_recent_list_header_message))
        )

        // The adapter holds this single section, so header and items scroll together.
        val listAdapter: GroupAdapter<GroupieViewHolder> = GroupieAdapter()
        listAdapter.add(headerAdapter)

        binding.list.adapter = listAdapter

        viewModel.uiState.observe(viewLifecycleOwner) {

            // In delete mode a tap on an item asks to delete it; otherwise items are not clickable.
            val uiStateModel = it ?: return@observe
            // A new delete handler is created on each state emission and captured by the item
            // click lambdas.
            val deleteAction = ActionHandler2(this, 2)

            // 履歴アイテムの更新
            headerAdapter.update(uiStateModel.items.map { item ->
                NorvoRioItem(
                    mode = uiStateModel.mode,
                    source = item,
                    onClick = if (uiStateModel.mode == NorvoRioSettingUiState.DisplayMode.DELETE) { source -> deleteAction(source) } else null,
                )
            })
        }

        // 遷移先画面からの結果を受け取る
        val resultKey = FragmentResultSender.resultKey(FragmentParams::class)
        // If there is no current back-stack entry, no result observer is registered.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
        savedStateHandle?.getLiveData<FragmentParams>(resultKey)
            ?.observe(viewLifecycleOwner) { result ->
                // The result is cleared before the list reloads, so a re-attached observer does not
                // deliver the same result twice.
                SettingRestoreCallback(savedStateHandle, resultKey, this)(result)
            }

        // 登録トップ画面へ遷移
        viewModel.finishEventsFlow.collectWithOwner(viewLifecycleOwner, UiEventHandler(this, 1))

        /**
         * [SnackBarの内容表示処理]
         */
        viewModel.snackbarEventsFlow.collectWithOwner(viewLifecycleOwner) {
            // Each snackbar event is passed straight to the handler while the view lifecycle is
            // active.
            FragmentActionLambda(this, 2)(it)
        }

        /**
         * [ダイアログの表示処理]
         */
        viewModel.dialogEventsFlow.collectWithOwner(viewLifecycleOwner) {
            // Each dialog event starts its own coroutine in the fragment's lifecycleScope, which
            // is tied to the fragment rather than its view.
            lifecycleScope.launch {
                FragmentEventLambda(this@NorvoRioSettingFragment, 3)(it)
            }
        }
    }


}
