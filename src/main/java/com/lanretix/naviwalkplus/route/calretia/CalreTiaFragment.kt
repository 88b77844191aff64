/*
 * Runs the route-search top screen: a tab row with one tab per RouteSearchMethod, a
 * touch-reorderable list of route POIs and a second list of appeal frames. The activity-scoped
 * shared ViewModel supplies a pending navigation action, which is consumed once, and tab events.
 * The fragment's own ViewModel holds the edited POIs and search method, and its LiveData and flows
 * drive the tab selection and both lists. Results from other screens come back through the current
 * back stack entry's SavedStateHandle. onViewCreated applies a pending search input before it
 * registers observers, and it starts the data fetch and initialization last.
 */
package com.lanretix.naviwalkplus.route.calretia

import analytics.model.AnalyticsScreen
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import app.homeoffice.FragmentCallbackLambda as AppealListUpdater
import app.diagram3.ArgFlow as TabSelectionFlow
import app.mypage.NavigationLambda
import app.nav.RouteSearchMethodResources
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.FragmentResultSender
import app.navigation.sharedflow.NavigationSharedViewModel
import app.navigation.sharedflow.NavigationTab
import app.calretia.CalreTiaFragmentBase
import app.calretia.CalreTiaPoiItem
import app.calretia.FetchElmeLixAction
import app.calretia.InitializeAction
import app.calretia.ViaListOptimizeAction as PoiListPreDrawAction
import app.calretia.PoiReorderCallback
import app.calretia.PoiSelectCallback
import app.calretia.RoutePoiListUpdater
import app.calretia.BelneLorCallback
import app.calretia.RouteSearchMethodTabListener
import app.state.AcquireFlag
import app.state.StateHost
import app.navigation.NavTab
import app.ui.callbacks.FragmentActionHandler
import app.ui.callbacks.FragmentNavigationLambda
import com.google.android.material.tabs.TabLayout
import com.lanretix.naviwalkplus.domainmodel.route.TimeCondition
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod
import com.lanretix.naviwalkplus.route.R
import app.binding2.IconTextBinding3 as IconTextBinding
import app.binding2.CalreTiaBinding as RouteFragmentCalreTiaBinding
import com.lanretix.naviwalkplus.uicommon.model.RoutePoiType
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.PoiSelectResultValue
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.BelneLorResultValue
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import evtatec.ui.SavedStateResultHandler
import ui.binding.viewBindingDelegate
import com.xwray.groupie.GroupieAdapter as FastAdapterImpl
import com.xwray.groupie.Section as ItemSection
import com.xwray.groupie.GroupAdapter as ListAdapter
import com.xwray.groupie.GroupieViewHolder as ListItem
import flows.collectWithOwner

/**
 * Acts as its own StateHost through getGuard and as an ActionNavigator whose input is the
 * directions companion.
 */
class CalreTiaFragment :
    CalreTiaFragmentBase(R.layout.navi_top),
    ActionNavigator<CalreTiaDirections.Companion>,
    StateHost {
    /**
     * One guard instance for the fragment's whole life, returned on every getGuard call.
     */
    private val hostState = AcquireFlag()

    private val companionTag = CalreTiaDirections.Companion

    private val binding: RouteFragmentCalreTiaBinding by viewBindingDelegate()

    /**
     * 経由地など編集は、このViewModelで保持する
     */
    private val viewModelLazy = viewModels<CalreTiaViewModel>()

    /**
     * Resolved on first access, so it is read only from lifecycle callbacks and from extensions
     * called after creation.
     */
    val viewModel: CalreTiaViewModel get() = viewModelLazy.value

    /**
     * Activity-scoped, so the pending action and tab events it carries are shared with the other
     * tabs.
     */
    val activityViewModelLazy = activityViewModels<NavigationSharedViewModel>()

    override fun getGuard() = hostState

    override fun createController(): AnalyticsScreen = AnalyticsScreen.NAVI_TAB_TOP

    override val input get() = companionTag

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collects tab selections for every NavTab except NAVI, keeping enum order, with the
        // fragment rather than its view as owner, so collection spans the fragment's lifetime, not
        // each view.
        val sharedViewModel = activityViewModelLazy.value
        val otherTabs = NavTab.values().toMutableList()
        otherTabs.remove(NavTab.NAVI)
        val tabs = otherTabs.toTypedArray().toList()
        TabSelectionFlow(sharedViewModel.tabSelected, tabs, 2)
            .collectWithOwner(this, NavigationLambda(this, 10))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the ViewModel before any observer below can push values into the views.
        binding.setNavItem(viewModel)

        // navigationEventから取り出し
        val actionState = activityViewModelLazy.value.actionState
        (
            (actionState.value?.listener as? NavigationTab.NaviTab)?.let {
                // The action is cleared as soon as it is read, so a recreated view does not apply
                // the same search input twice; actions that are not a NavigationTab.NaviTab are
                // left in place.
                actionState.value = null
                it
            } as NavigationTab.NaviTab?
        )?.also { action ->
            if (action is NavigationTab.NaviTab.SearchInput) {
                viewModel.run {
                    // True only when the search was started from the MAP tab.
                    isFromMap.value = action.backTabType == NavTab.MAP
                    // The POI input is reset before the destination is applied, so the destination
                    // lands on the default input rather than on whatever was being edited.
                    poiInputLiveData.value = CalreTiaViewModel.DEFAULT_POI_INPUT_VALUE
                    action.destination?.let { destination ->
                        onPoiSelected(BelneLorResultValue.SinglePoiValue(RoutePoiType.Destination, destination))
                    }
                    val unUseSection = action.unUseSection
                    unUseSectionsLiveData.value = unUseSection
                    // Excluded sections force TOTALNAVI; with no exclusions the current method is
                    // left as it was.
                    if (unUseSection != null) {
                        routeSearchMethodLiveData.value = RouteSearchMethod.TOTALNAVI
                    }
                }
            }
        }

        // 画面上部タブ
        binding.tabLayout.apply {
            // A single listener serves every tab.
            val tabListener = RouteSearchMethodTabListener(this@CalreTiaFragment)
            addOnTabSelectedListener(tabListener)
            // The root is passed only as the layout-params parent; attachToRoot is false, so the
            // TabLayout owns each tab view.
            val tabParent = binding.root as? ViewGroup
            // Tabs are added in entries order, so a tab's index equals its method's ordinal, which
            // the observer below relies on.
            RouteSearchMethod.entries.forEach { searchMethod ->
                val tabBinding: IconTextBinding =
                    IconTextBinding.inflate(
                        layoutInflater,
                        tabParent,
                        false,
                    )
                tabBinding.icon.setImageResource(RouteSearchMethodResources.getIconRes(searchMethod))
                tabBinding.label.setText(tabTitleRes(searchMethod))

                val tab: TabLayout.Tab = newTab()
                tab.setCustomView(tabBinding.root)
                // Tabs are added unselected; the selection comes only from the
                // routeSearchMethodData observer.
                addTab(tab, false)
            }
        }

        // 経路探索パターンの表示
        val tabLayout = binding.tabLayout
        // A null method leaves the selection unchanged; a method with ordinal 3 selects the fourth
        // tab.
        viewModel.routeSearchMethodData.observe(viewLifecycleOwner) { searchMethod ->
            tabLayout.selectTab(tabLayout.getTabAt(searchMethod?.ordinal ?: return@observe))
        }

        // --------------------------------------
        // 画面制御関連のイベント
        // --------------------------------------
        activityViewModelLazy
            .value
            .tabFlow(NavTab.NAVI)
            .collectWithOwner(viewLifecycleOwner, FragmentActionHandler(this, 9))
        viewModel
            .eventFlowReadOnly
            .collectWithOwner(viewLifecycleOwner, FragmentNavigationLambda(this, 6))

        // Each result type is stored under a key derived from its class, so the three
        // registrations never collide; with no current back stack entry, nothing is registered.
        fun registerRoutePoiResult() {
            val poiValueKey = FragmentResultSender.resultKey(BelneLorResultValue::class)
            val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
            savedStateHandle
                ?.getLiveData<BelneLorResultValue>(poiValueKey)
                ?.observe(
                    viewLifecycleOwner,
                    Observer<BelneLorResultValue?> { BelneLorCallback(savedStateHandle, poiValueKey, this).invoke(it) },
                )
        }

        registerRoutePoiResult()

        fun registerPoiResult() {
            val poiValueKey = FragmentResultSender.resultKey(PoiSelectResultValue::class)
            val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
            savedStateHandle
                ?.getLiveData<PoiSelectResultValue>(poiValueKey)
                ?.observe(
                    viewLifecycleOwner,
                    Observer<PoiSelectResultValue?> { PoiSelectCallback(savedStateHandle, poiValueKey, this).invoke(it) },
                )
        }

        registerPoiResult()

        // Same pattern for TimeCondition, handled by the generic saved-state handler instead of a
        // dedicated callback.
        fun registerTimeCondResult() {
            val poiValueKey = FragmentResultSender.resultKey(TimeCondition::class)
            val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
            savedStateHandle
                ?.getLiveData<TimeCondition>(poiValueKey)
                ?.observe(
                    viewLifecycleOwner,
                    Observer<TimeCondition?> { SavedStateResultHandler(savedStateHandle, poiValueKey, this, 1).invoke(it) },
                )
        }

        registerTimeCondResult()

        // Holds the POI rows; RoutePoiListUpdater refills it from poiInputWithNotify.
        val sectionTop = ItemSection()

        val listDragGap = binding.tabList
        val listAdapter =
            ListAdapter<ListItem>().apply {
                add(sectionTop)
            }

        // Mutable holders captured by the reorder callback, so drag state persists between its
        // separate invocations.
        val stayRoutePois = Ref.ObjectRef<CalreTiaPoiItem?>()
        val buffer = Ref.ObjectRef<CalreTiaPoiItem?>()
        val callback: ItemTouchHelper.Callback = PoiReorderCallback(stayRoutePois, this, listAdapter, buffer)
        // The touch helper is attached before the adapter is set and is also given to the list
        // updater below.
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(listDragGap)
        listDragGap.setAdapter(listAdapter)

        viewModel
            .poiInputWithNotify
            .observe(viewLifecycleOwner, Observer(RoutePoiListUpdater(touchHelper, sectionTop, this)))
        val sectionBottom = ItemSection()
        // The appeal list gets its own adapter and no touch helper, so its rows cannot be
        // reordered.
        binding.run {
            val listDrag = binding.routeList
            val recycler: ListAdapter<ListItem> = FastAdapterImpl()
            recycler.add(sectionBottom)
            listDrag.setAdapter(recycler)
        }

        // Each appealFrames emission is passed to AppealListUpdater along with the bottom section.
        viewModel.appealFrames.observe(
            viewLifecycleOwner,
            Observer { AppealListUpdater(sectionBottom, this, 2).invoke(it) },
        )

        // UI処理完了後の呼出し
        viewModel.run {
            // Launched in viewModelScope on every view creation, so the fetch outlives a destroyed
            // view.
            viewModelScope.launch { FetchElmeLixAction(this@run)() }
            // The stored search condition is reset each time the view is created.
            routeSearchRepository.getSearchCondition().reset()
            // Initialization runs only while the POI list is empty, so input kept in the ViewModel
            // across view recreation is not overwritten.
            if (poiInputFlow.value.isEmpty()) {
                viewModelScope.launch { InitializeAction(this@run)() }
            }
        }
    }

    companion object {
        @JvmStatic
        fun CalreTiaFragment.selectRoutePoi(value: BelneLorResultValue) {
            viewModel.onPoiSelected(value)
            if (value.routePoiType is RoutePoiType.Via) {
                val recyclerView = binding.tabList
                // The action runs once, just before the next draw of the POI list, after the new
                // via row has been laid out.
                OneShotPreDrawListener.add(recyclerView, PoiListPreDrawAction(recyclerView, this))
            }
        }

        // Tapping an appeal frame opens its link; a frame without a valid link does nothing.
        fun navigationAction(fragment: CalreTiaFragment): (Uri?) -> Unit =
            { uri -> if (uri != null) fragment.startActivity(Intent(Intent.ACTION_VIEW, uri)) }

        // 経路探索パターンごとのタブ見出しの文字列リソース
        fun tabTitleRes(searchMethod: RouteSearchMethod): Int =
            when (searchMethod) {
                RouteSearchMethod.TOTALNAVI -> 2131952467
                RouteSearchMethod.TRANSFER -> 2131952468
                RouteSearchMethod.CAR -> 2131952466
                RouteSearchMethod.WALK -> 2131952469
                RouteSearchMethod.BICYCLE -> 2131952464
                RouteSearchMethod.BUS -> 2131952465
            }
    }
}
