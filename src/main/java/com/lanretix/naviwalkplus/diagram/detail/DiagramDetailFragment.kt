/*
 * Hosts the diagram detail screen: it builds its view model from an injected factory and the
 * navigation arguments, pages the day types through a tabbed pager, and in onViewCreated
 * subscribes to the view model's flows for the lifetime of the view. It also receives filter
 * dialog results through the current back stack entry's saved state handle. It reports loading
 * state, its toolbar setup and its guard flag to the interfaces it implements, and onDestroyView
 * tells the view model that the view is gone.
 */
package com.lanretix.naviwalkplus.diagram.detail

import analytics.model.AnalyticsScreen
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ui.binding.viewBindingDelegate
import com.google.android.material.tabs.TabLayoutMediator
import app.databinding5.DiagramDetailScreenBinding
import app.databinding5.TwoTextBinding
import app.ui.callbacks.DayPagerAdapter
import app.ui.callbacks.DiagramDetailArgs
import app.ui.callbacks.DiagramDetailMenuListener
import app.ui.callbacks.DiagramDetailUtils
import app.ui.callbacks.DiagramPageChangeListener
import app.ui.callbacks.DiagramStateRestorer
import app.ui.callbacks.HiltDiagramDetailFragment
import app.ui.callbacks.ActionHandler2
import app.ui.callbacks.ActionLambda2
import app.ui.callbacks.FragmentActionLambda
import app.ui.callbacks.FragmentEventLambda
import app.ui.callbacks.NavigationActionHandler
import app.ui.callbacks.ViewUpdateLambda
import app.nav.showFragmentDialogWithDefaults
import app.ui.callbacks.NavigationActionHandler2
import app.ui.callbacks.UiEventHandler
import app.ui.callbacks.UiEventHandler2
import diagram.filter.DrabeRa
import flows.collectWithOwner
import app.nav.ToolbarBindingAdapters
import javax.inject.Inject
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.FragmentResultSender
import app.state.AcquireFlag
import app.state.StateHost
import app.style.TextValue
import androidx.databinding.DataBindingUtil
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDayType
import app.toolbar.BackButtonKind
import app.toolbar.LoadingState
import app.toolbar.ToolbarHost2 as ToolbarHost
import app.toolbar.ToolbarUiModel

class DiagramDetailFragment : HiltDiagramDetailFragment(2131492928), LoadingState, ToolbarHost,
    ActionNavigator<DiagramDetailFragmentDirections.Companion>, StateHost {

    // region フィールド / プロパティ
    @Inject
    lateinit var viewModelFactory: DiagramDetailViewModel.Creator

    /**
     * Starts as true and changes only through setLoading; isLoading reads this value.
     */
    var loading: Boolean = true
        private set

    override val isLoading: Boolean
        get() = loading

    override fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /**
     * One flag instance per fragment, so every getGuard caller shares the same state.
     */
    private val guard = AcquireFlag()

    override fun getGuard(): AcquireFlag = guard

    override val input = DiagramDetailFragmentDirections

    val binding: DiagramDetailScreenBinding by viewBindingDelegate()
    private val navArgs by navArgs<DiagramDetailArgs>()

    /**
     * The factory lambda runs on first access, so viewModelFactory must already be injected by
     * then; otherwise the lateinit read throws. The view model is scoped to this fragment and
     * outlives its views.
     */
    val viewModel: DiagramDetailViewModel by viewModels {
        DiagramDetailViewModel.createFragmentFactory(this, viewModelFactory, navArgs.input)
    }

    override fun getToolbar(): Toolbar = binding.toolbar.toolbar

    /**
     * A modally opened screen gets a close button, and any other screen gets a back button.
     */
    override fun getSession(): ToolbarUiModel = ToolbarUiModel(
            TextValue.fromRes(2131952527),
            if (navArgs.input.isModal) BackButtonKind.CLOSE else BackButtonKind.BACK,
        )

    override fun getStateFlow(): (() -> Unit)? = null

    override fun createController(): AnalyticsScreen = AnalyticsScreen.DIAGRAM_DETAIL
    // endregion

    // region ライフサイクル
    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the view is torn down so that the longer-lived view model stops treating the
        // view as visible.
        viewModel.isViewVisible.value = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Progress is shown only when the screen is opened without bottom navigation.
        if (!navArgs.input.withBottomNavigation) showProgress()

        // ViewPager に Adapter をセットしてタブと連動させる
        binding.pager.adapter = DayPagerAdapter(this)
        // The mediator is attached after the adapter is set because TabLayoutMediator fails to
        // attach to a ViewPager2 that has no adapter.
        TabLayoutMediator(binding.tabLayout, binding.pager, DiagramDetailUtils()).attach()
        ToolbarBindingAdapters.bindToolbarMenu(binding.toolbar.toolbar, 2131623937, DiagramDetailMenuListener(this))
        // 選択されたタブ（曜日種別）
        // The view model holds the selected day type (null until a day is chosen); its page is the
        // day type's place in DiagramDayType, the pager's page order. Before the pager is laid out
        // it is set without scrolling (a smooth scroll would never reach the page); after, smoothly,
        // so that the page a tab tap is scrolling to, handed back here by the page-change callback,
        // is left to that scroll (a jump restarted it a page further on).
        viewModel.selectedTabFlow.collectWithOwner(viewLifecycleOwner) { dayType ->
            (dayType as? DiagramDayType)?.let { binding.pager.setCurrentItem(it.ordinal, binding.pager.isLaidOut) }
        }
        // 選択中の駅
        viewModel.selectedStation.observe(viewLifecycleOwner) {
            // Re-evaluates every binding expression, not just the ones that depend on the station,
            // and shows the station's operation and transport information rows.
            binding.invalidateAll()
            // A null station only refreshes the bindings, and only a non-null station is passed to
            // the handler.
            it?.let { station -> UiEventHandler(this, 0)(station) }
        }
        // 会員誘導（利用できない機能）
        viewModel.screenEvents.collectWithOwner(viewLifecycleOwner, FragmentActionLambda(this, 0))
        // 運行情報画面への遷移
        viewModel.navEvents.collectWithOwner(viewLifecycleOwner, FragmentEventLambda(this, 0))
        // 停車駅一覧への遷移
        viewModel.toastEvents.collectWithOwner(viewLifecycleOwner, NavigationActionHandler2(this, 0))
        // 絞り込み画面の表示
        viewModel.errorEvents.collectWithOwner(viewLifecycleOwner, ActionHandler2(this, 0))
        // DiagramFilterダイアログの結果受け取り
        val resultKey = FragmentResultSender.keyOf(DrabeRa::class)
        // Without a current back stack entry this is null, and no filter result is observed.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
        // The observer is bound to the view lifecycle, so a value still stored under the key is
        // delivered again to the observer added for a recreated view; the filter, handle and key
        // are passed on together.
        savedStateHandle?.getLiveData<DrabeRa>(resultKey)?.observe(viewLifecycleOwner) { filter ->
            DiagramStateRestorer(savedStateHandle, resultKey, this)(filter)
        }
        // マイ駅登録の確認ダイアログ
        viewModel.dialogEvents.collectWithOwner(viewLifecycleOwner, UiEventHandler2(this, 0))
        // マイ駅登録完了
        viewModel.shareEvents.collectWithOwner(viewLifecycleOwner, ActionLambda2(this, 0))
        // マイ駅登録エラー
        viewModel.linkEvents.collectWithOwner(viewLifecycleOwner, NavigationActionHandler(this, 0))
        // マイ駅削除の確認ダイアログ
        viewModel.myStationFlow.collectWithOwner(viewLifecycleOwner) { myStation ->
            showFragmentDialogWithDefaults(
                titleText = TextValue.ResourceText(com.lanretix.naviwalkplus.R.string.clear_mystation_dialog_title),
                messageText = TextValue.ResourceText(com.lanretix.naviwalkplus.R.string.empty),
                positiveButtonRes = com.lanretix.naviwalkplus.R.string.common_delete,
                positiveButtonAction = { ViewUpdateLambda(0, this, myStation)(it) },
            )
        }
        // ダイヤ種別タブの選択
        viewModel.tabEvents.collectWithOwner(viewLifecycleOwner) { index ->
            binding.tabLayout.getTabAt(index as Int)?.select()
        }
        // 更新イベント
        viewModel.refreshEvents.collectWithOwner(viewLifecycleOwner) {
            // Rebuilds the day pages on each refresh; nothing happens if no adapter is set.
            binding.pager.adapter?.notifyDataSetChanged()
        }
        // The pager is a new view on each view creation, so the callback is registered again every
        // time.
        binding.pager.registerOnPageChangeCallback(DiagramPageChangeListener(this))
        // Hands the view model to the layout's binding variable so its expressions read from it.
        binding.setDetail(viewModel)
    }
    // endregion

    // region 表示要素生成
    fun createInformationView(statusText: TextValue, onReportClick: () -> Unit): View {
        // Inflated with no parent and without attaching, so the caller must add the returned view
        // to a container, and the item root's layout parameters are not applied to any parent
        // here.
        val item = DataBindingUtil.inflate<TwoTextBinding>(layoutInflater, R.layout.diagram_detail_transport_information_item, null, false).apply {
            // requireContext throws if the fragment is not attached when a row is built.
            secondText.text = statusText.resolve(requireContext())
            firstText.setText(2131951801)
            // A tap anywhere on the row calls the report callback.
            root.setOnClickListener { onReportClick() }
        }
        return item.root
    }
    // endregion
}
