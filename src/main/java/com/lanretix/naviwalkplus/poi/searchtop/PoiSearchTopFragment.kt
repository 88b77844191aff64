/*
 * Hosts the POI search top screen: a search box with keyboard handling, a suggestion list made of
 * grouped sections, and a separate results list. onViewCreated binds the view model and subscribes
 * to its effect, history, around-station, around-bus-stop and result streams, routing each into a
 * section or adapter through small handler objects. Values handed back through the current back
 * stack entry's saved state, a home/office item or a picked history entry, are observed and fed to
 * the view model. The search type navigation argument decides which suggestion sections appear and
 * which analytics screen is reported.
 */
package com.lanretix.naviwalkplus.poi.searchtop

import androidx.fragment.app.Fragment
import com.xwray.groupie.GroupieAdapter as FastAdapterImpl
import com.xwray.groupie.Section as ItemSection
import com.xwray.groupie.GroupAdapter as ListAdapter
import com.xwray.groupie.GroupieViewHolder as ListItem
import analytics.model.AnalyticsScreen
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarOwner
import app.toolbar.ToolbarUiModel
import app.ui.callbacks.FragmentActionHandler
import app.ui.callbacks.UiEventHandler2
import app.databinding.SearchTopBinding
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.BelneLorResultValue
import app.commonlist.BooleanItem
import app.commonlist.CommonListHeaderItem
import app.commonlist.CommonListItem
import app.commonlist.PoiItem
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import flows.collectWithOwner
import app.poi.detail.PoiResultRestoreAction
import app.ui.callbacks2.ButtonActionHandler
import androidx.lifecycle.ViewModelProvider
import app.poi.model.HomeOfficeItem
import app.nav.hideKeyboard
import app.nav.showKeyboard
import kotlinx.coroutines.launch
import app.mystation.SearchResultBuilderLambda
import app.nav.addScrollStateListener
import app.nav.scrollToTop
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.FragmentResultSender
import app.navigation.sharedflow.NavigationSharedViewModel
import app.poi.searchtop.AroundStationResultHandler
import app.poi.searchtop.HistorySectionUpdater
import app.poi.searchtop.PoiSearchTopFragmentArgs
import app.poi.searchtop.PoiSearchTopFragmentBase
import app.poi.searchtop.PoiSearchTopResumeCoroutine
import app.poi.searchtop.SearchBoxFocusListener
import app.poi.searchtop.SearchQueryListener
import app.poi.searchtop.SectionUpdateAction
import app.ui.routemodel.AroundPoiResult
import app.state.AcquireFlag
import app.state.StateHost
import app.style.TextValue
import ui.binding.viewBindingDelegate

class PoiSearchTopFragment :
    PoiSearchTopFragmentBase(2131493109),
    ToolbarHost,
    ToolbarOwner,
    ActionNavigator<PoiSearchTopFragmentDirections.Companion>,
    FragmentResultSender<BelneLorResultValue>,
    StateHost {
    lateinit var viewModelFactory: PoiSearchTopViewModel.Factory

    /**
     * Gives ActionNavigator the generated directions companion to build navigation actions from.
     */
    override val input: PoiSearchTopFragmentDirections.Companion = PoiSearchTopFragmentDirections.Companion

    /**
     * Delegates to the shared default, passing the destination id, result and fragment through
     * unchanged.
     */
    override fun sendResult(destinationId: Int, result: BelneLorResultValue, fragment: Fragment) =
        FragmentResultSender.FragmentResultSenderDefaults.setResult(destinationId, result, fragment)

    /**
     * The when is an expression, so it must cover every search type; navi-tab and map-tab origins
     * map to their own analytics screens.
     */
    override fun createController(): AnalyticsScreen =
        when (navArgs.poiSearchTypeParameter) {
            is PoiSearchTypeParameter.FromNavi -> AnalyticsScreen.POI_SEARCH_TOP_NAVI_TAB

            is PoiSearchTypeParameter.FromMap -> AnalyticsScreen.POI_SEARCH_TOP_MAP_TAB
        }

    /**
     * A single flag instance lives as long as the fragment and is what getGuard returns, so every
     * caller sees the same flag.
     */
    private val backPressedHandler: AcquireFlag = AcquireFlag()
    override fun getGuard(): AcquireFlag = backPressedHandler

    /**
     * The factory comes from invoking a ButtonActionHandler built with this fragment and 6, cast
     * to ViewModelProvider.Factory; if that call returns anything else, the cast throws when the
     * view model is first created.
     */
    val viewModel by viewModels<PoiSearchTopViewModel>(factoryProducer = { ButtonActionHandler(this, 6)() as ViewModelProvider.Factory })
    val navArgs: PoiSearchTopFragmentArgs by navArgs()

    private val binding: SearchTopBinding by viewBindingDelegate()
    override fun getToolbar(): Toolbar = binding.toolbar
    /**
     * No custom navigation click is supplied; the toolbar model below uses an empty title and a
     * close-style back button.
     */
    override fun getNavigationClickAction(): (() -> Unit)? = null
    override fun getToolbarUiModel(): ToolbarUiModel = ToolbarUiModel(TextValue.empty(), BackButtonKind.CLOSE)

    private val mapViewModel by activityViewModels<NavigationSharedViewModel>()

    /**
     * The keyboard is hidden before the base pause runs and requested again in onResume, so it
     * follows the screen's visibility.
     */
    override fun onPause() {
        binding.root.hideKeyboard()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The resume work runs in viewModelScope, so pausing the fragment does not cancel it, and
        // the keyboard is requested right after launching without waiting for that work.
        viewModel.viewModelScope.launch { PoiSearchTopResumeCoroutine(viewModel)() }
        binding.searchView.showKeyboard()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        viewModel.effect.collectWithOwner(viewLifecycleOwner, UiEventHandler2(this, 10))

        run {
            // A returned HomeOfficeItem arrives in this destination's saved state under a key
            // derived from its class; the restore action receives the handle, the key and this
            // fragment.
            val resultKey = FragmentResultSender.resultKey(HomeOfficeItem::class)
            val backStackEntry = findNavController().currentBackStackEntry
            backStackEntry?.savedStateHandle?.apply {
                getLiveData<HomeOfficeItem?>(resultKey)?.observe(
                    viewLifecycleOwner,
                    PoiResultRestoreAction(this, resultKey, this@PoiSearchTopFragment, 1),
                )
            }
        }

        // A word or category picked in the whole history list comes back here and is searched,
        // as this screen's own history rows search theirs.
        run {
            val resultKey = FragmentResultSender.keyOf(PoiResultParameter::class)
            findNavController().currentBackStackEntry?.savedStateHandle?.apply {
                // Each non-null pick is reset to null as soon as it is observed, so LiveData
                // re-delivering the stored value, such as after the view is recreated, does not
                // run the same search twice.
                getLiveData<PoiResultParameter?>(resultKey).observe(viewLifecycleOwner) { picked ->
                    if (picked != null) set(resultKey, null)
                    // The null emitted by that reset falls to else and does nothing.
                    when (picked) {
                        is PoiResultParameter.FreeWord -> viewModel.submitQuery(picked.query)
                        is PoiResultParameter.Category -> viewModel.selectCategory(picked.categoryItem)
                        else -> Unit
                    }
                }
            }
        }

        binding.searchView.run {
            setOnQueryTextListener(SearchQueryListener(this@PoiSearchTopFragment))
            setOnQueryTextFocusChangeListener(SearchBoxFocusListener(this@PoiSearchTopFragment))
        }

        // The sections are created empty apart from fixed headers and the home/office row; the
        // collectors below fill them later.
        val homeOfficeSection =
            ItemSection().apply {
                add(PoiSearchTopItem(FragmentActionHandler(this@PoiSearchTopFragment, 8)))
                // A separator row closes the home/office section.
                setFooter(BooleanItem(enabled = false))
            }

        val recentLocationSection =
            ItemSection().apply {
                setHeader(CommonListHeaderItem(TextValue.resourceString(2131952337), showDivider = false))
            }

        val aroundStationSection =
            ItemSection().apply {
                setHeader(
                    CommonListHeaderItem(
                        TextValue.ResourceText(2131951677),
                        showDivider = true,
                    ),
                )
            }

        val otherSection =
            ItemSection().apply {
                setHeader(
                    CommonListHeaderItem(
                        TextValue.ResourceText(2131951676),
                        showDivider = true,
                    ),
                )
            }

        binding.suggestionList.run {
            val parameter = navArgs.poiSearchTypeParameter
            // Transfer-navigation search hides both home/office and the other section, while a map
            // search that already carries a POI hides only home/office. Example: FromMap with a
            // POI and isTransferNaviSearch false gives false and true, so recent, around-station
            // and other are shown.
            val shouldHideOtherSections = parameter.isTransferNaviSearch
            val shouldHideHomeOffice = shouldHideOtherSections || (parameter is PoiSearchTypeParameter.FromMap && parameter.poi != null)

            val suggestionAdapter: ListAdapter<ListItem> = FastAdapterImpl()
            if (!shouldHideHomeOffice) {
                suggestionAdapter.add(homeOfficeSection)
            }
            // Recent and around-station sections are always added, after the optional home/office
            // section and in this order.
            suggestionAdapter.add(recentLocationSection)
            suggestionAdapter.add(aroundStationSection)
            if (!shouldHideOtherSections) {
                suggestionAdapter.add(otherSection)
            }
            adapter = suggestionAdapter
            addScrollStateListener()
        }

        // Each handler gets its section and the suggestion list, so updates land in the sections
        // held by the adapter set above.
        viewModel.historyUiModel.collectWithOwner(
            viewLifecycleOwner,
            HistorySectionUpdater(
                recentLocationSection,
                binding.suggestionList,
                this,
            ),
        )

        viewModel.aroundStationResult.collectWithOwner(
            viewLifecycleOwner,
            AroundStationResultHandler(
                aroundStationSection,
                binding.suggestionList,
                this,
            ),
        )

        // Bus-stop results update otherSection even when it was left out of the adapter, and those
        // updates are then not displayed.
        viewModel.aroundBusStopResult.collectWithOwner(
            viewLifecycleOwner,
            SectionUpdateAction(
                otherSection,
                binding.suggestionList,
                this,
            ),
        )

        // The results list has its own adapter, separate from the suggestion list, and its single
        // header is given to the result builder.
        binding.recyclerView.run {
            val primaryAdapter = FastAdapterImpl()
            adapter = primaryAdapter
            addScrollStateListener()
            val header =
                CommonListHeaderItem(
                    TextValue.ResourceText(2131951698),
                )
            val resultListUpdater =
                SearchResultBuilderLambda(
                    this@PoiSearchTopFragment,
                    primaryAdapter,
                    1,
                    listOf(header),
                )
            viewModel.resultLiveData.observe(viewLifecycleOwner) { resultListUpdater(it) }
        }
    }

    /**
     * Replaces a section's rows with around-POI items or a single error row, then scrolls the list
     * to the top. Success maps each POI to a PoiItem carrying the list's shared location;
     * Exception shows its errorMessage as one CommonListItem. update swaps in the whole item list,
     * so rows from an earlier result do not remain.
     */
    fun updateResults(
        result: AroundPoiResult,
        view: RecyclerView,
        poiSection: ItemSection,
    ) {
        // One click lambda is shared by every POI row and forwards the tapped POI to selectPoi.
        val clickHandler: (Poi) -> Unit = { poi -> viewModel.selectPoi(poi) }
        val items =
            when (result) {
                is AroundPoiResult.Success ->
                    result.aroundPoiList.let { aroundPoiList ->
                        aroundPoiList.poiList.map { poi ->
                            PoiItem(poi, aroundPoiList.location, clickHandler)
                        }
                    }

                is AroundPoiResult.Exception -> listOf(CommonListItem(result.errorMessage))
            }

        poiSection.update(items)
        // The scroll happens on both the success and the error path, after the section is updated.
        view.scrollToTop()
    }
}
