package app.diagram.register

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.commonlist.ButtonHeaderItem
import app.commonlist.CommonListHeaderItem
import app.commonlist.CommonListItem
import com.xwray.groupie.GroupieAdapter as FastAdapterImpl
import com.xwray.groupie.Section as ItemSection
import app.commonlist.PoiItem
import app.diagram4.DiagramRegisterTopParameter
import app.nav.addScrollStateListener
import app.nav.scrollToTop
import app.navigation.sharedflow.FragmentResultSender
import app.belnelor.FragmentParams
import app.style.TextValue
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarVisible
import app.ui.callbacks.FragmentEventLambda
import app.ui.routemodel.AroundPoiResult
import app.route4.Route
import app.databinding2.ListBinding
import androidx.lifecycle.Observer
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.uicommon.R
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import ui.binding.viewBindingDelegate

/**
 * Base screen for picking a station or stop. Subclasses supply topParameter and the click
 * handlers, and the section layout below follows topParameter's flags.
 */
abstract class DiagramRegisterTopFragment :
    Fragment(R.layout.my_page_fragment_diagram_countdown_register_top),
    FragmentResultSender<FragmentParams>, ToolbarHost {
    /**
     * Must be assigned before viewModel is first read (onViewCreated reads it). Otherwise lateinit
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: DiagramRegisterTopViewModel.ViewModelFactory
    abstract val topParameter: DiagramRegisterTopParameter

    /**
     * The factory lambda runs only when the ViewModelStore has no instance yet. topParameter is
     * therefore read once, and later changes to it do not reach an existing view model.
     */
    val viewModel: DiagramRegisterTopViewModel by viewModels {
        DiagramRegisterTopViewModel.create(viewModelFactory, topParameter)
    }

    val binding: ListBinding by viewBindingDelegate()

    abstract fun openWebView(pageType: WebViewInputArg.PageType)
    abstract fun onQueryChanged(query: String)
    abstract fun onPoiClicked(poi: Poi)
    abstract fun onMyStationClicked(myStation: MyStation)
    abstract fun onHistoryClicked(history: DiagramHistory)
    abstract fun onMoreClicked()
    abstract fun showHistories(histories: List<DiagramHistory>)

    /**
     * Loads every section again, as when the screen opens.
     */
    fun retry() {
        viewModel.fetch()
    }

    /**
     * Adds a header with its button hidden, followed by one message item. Both lead to the same
     * route.
     */
    fun showErrorItems(itemSection: ItemSection, message: TextValue.ResourceText, route: Route) {
        itemSection.add(
            ButtonHeaderItem(
                TextValue.ResourceText(2131952230),
                buttonTitle = TextValue.ResourceText(2131951647),
                onClick = { openWebView(WebViewInputArg.create(route, false)) }
            )
        )
        itemSection.addAll(
            listOf(
                CommonListItem(
                    title = TextValue.ResourceText(2131951824),
                    subtitle = message,
                    onClick = { openWebView(WebViewInputArg.create(route, false)) }
                )
            )
        )
    }

    /**
     * Appends to section and never removes what is already there. A success adds one PoiItem per
     * POI, all sharing the result's location. An exception adds a single item holding the error
     * message. An empty POI list adds nothing but still scrolls.
     */
    fun renderUiModel(it: AroundPoiResult, list: RecyclerView, section: ItemSection) {
        val click = FragmentEventLambda(this, 5)
        val items = when (it) {
            is AroundPoiResult.Success -> {
                val data = it.aroundPoiList
                data.poiList.map { PoiItem(it, data.location) { poi -> click(poi) } }
            }

            is AroundPoiResult.Exception -> {
                listOf(CommonListItem(title = it.errorMessage))
            }
        }
        section.addAll(items)

        // Scrolls after adding so the list starts from its first row.
        list.scrollToTop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ツールバー表示設定
        binding.loadingBinding.root.setVisibility(if (this is ToolbarVisible) View.VISIBLE else View.GONE)

        binding.setListViewModel(viewModel)

        // Runs on every view creation, including a return from the back stack, so the lists are
        // reloaded each time.
        viewModel.fetch()

        binding.searchView.setOnQueryTextListener(SearchQueryListener(this))

        val autoCompleteRecyclerView = binding.recyclerView
        val autoCompleteSection = ItemSection()
        val autoCompleteExtraSection = ItemSection()
        val autoCompleteAdapter = FastAdapterImpl()
        // Sections render in the order they are added, so main matches come before the extra
        // section.
        autoCompleteAdapter.add(autoCompleteSection)
        autoCompleteAdapter.add(autoCompleteExtraSection)
        autoCompleteRecyclerView.adapter = autoCompleteAdapter
        autoCompleteRecyclerView.addScrollStateListener()
        viewModel.autoCompleteResultUiModel.observe(
            viewLifecycleOwner,
            SearchResultObserver(autoCompleteSection, autoCompleteExtraSection, autoCompleteRecyclerView, this)
        )

        // Unlike the other sections, this one gets no header item here.
        val myStationSection = ItemSection() // マイステーション
        val diagramHistorySection = ItemSection()
        diagramHistorySection.add(
            CommonListHeaderItem(TextValue.fromResource(2131951915), null, true)
        )
        val aroundStationSection = ItemSection() // 周辺駅
        aroundStationSection.add(
            CommonListHeaderItem(TextValue.ResourceText(2131951677), null, true)
        )
        val aroundBusStopSection = ItemSection() // 周辺バス停
        aroundBusStopSection.add(
            CommonListHeaderItem(TextValue.ResourceText(2131951676), null, true)
        )
        val otherSection = ItemSection() // その他
        otherSection.add(
            CommonListHeaderItem(TextValue.ResourceText(2131952289), null, true)
        )
        val diagramTopRecyclerView = binding.archiveRecyclerView
        val diagramTopAdapter = FastAdapterImpl()

        // セクションの追加
        if (topParameter.shouldShowMemberFunction) {
            diagramTopAdapter.add(myStationSection)
            diagramTopAdapter.add(diagramHistorySection)
        }
        diagramTopAdapter.add(aroundStationSection)
        diagramTopAdapter.add(aroundBusStopSection)
        // Checked twice with the same flag, so the section and its item are either both present or
        // both absent.
        if (topParameter.shouldShowOtherSection) {
            diagramTopAdapter.add(otherSection)
        }
        diagramTopRecyclerView.adapter = diagramTopAdapter

        // Observers are tied to viewLifecycleOwner, so they stop with this view. The sections are
        // rebuilt each time the view is created.
        viewModel.myStationUiModel.observe(
            viewLifecycleOwner,
            Observer(StationListCallback(this, myStationSection, diagramTopRecyclerView))
        )
        viewModel.diagramHistoryUiModel.observe(
            viewLifecycleOwner,
            SectionUpdateLambda(1, diagramHistorySection, this)
        )
        // 周辺駅
        viewModel.aroundStationUiModel.observe(
            viewLifecycleOwner,
            Observer(AroundStationCallback(this, aroundStationSection, diagramTopRecyclerView))
        )
        // 周辺バス停
        viewModel.aroundBusStopUiModel.observe(
            viewLifecycleOwner,
            Observer(AroundBusStopCallback(this, diagramTopRecyclerView, aroundBusStopSection, 0))
        )

        // その他
        if (topParameter.shouldShowOtherSection) {
            otherSection.addAll(
                listOf(
                    CommonListItem(
                        title = TextValue.ResourceText(2131951822),
                        onClick = {
                            openWebView(WebViewInputArg.create(Route.DefaultRoute, false))
                        }
                    )
                )
            )
        }
        diagramTopRecyclerView.addScrollStateListener()
    }
}
