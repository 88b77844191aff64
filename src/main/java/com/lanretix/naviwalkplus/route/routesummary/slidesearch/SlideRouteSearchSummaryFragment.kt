/*
 * Shows the summary of a slide route search and navigates onward from it. On view creation it
 * binds the view model to the layout, fills a single list section from each summary model the view
 * model publishes, and turns the view model's two event flows into route detail and web view
 * navigations. The toolbar title and subtitle come from the navigation input: its subtype picks
 * the title and its slide direction picks the subtitle.
 */
package com.lanretix.naviwalkplus.route.routesummary.slidesearch

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding2.SlideSearchBinding as RouteFragmentSlideSearchSummaryBinding
import com.lanretix.naviwalkplus.uicommon.parameter.route.SlideRouteSearchInputArg
import flows.collectWithOwner
import com.xwray.groupie.GroupieAdapter as FastAdapterImpl
import com.xwray.groupie.Section as ItemSection
import app.routesummary2.RouteSummaryMappingLambda
import app.navigation.sharedflow.ActionNavigator
import app.route.defaults.RouteSearchCondition2
import app.routesummary2.RouteSummaryBaseFragment
import app.routesummary2.SlideRouteSearchSummaryFragmentArgs
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.LoadingState
import app.toolbar.ToolbarHost2
import app.toolbar.ToolbarUiModel
import ui.binding.viewBindingDelegate

class SlideRouteSearchSummaryFragment : RouteSummaryBaseFragment(2131493142), ActionNavigator<SlideRouteSearchDirections.Companion>, LoadingState, ToolbarHost2 {

    override val input = SlideRouteSearchDirections

    /**
     * Must be assigned before viewModel is first read, because the factory lambda reads it at that
     * point; reading it unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: SlideRouteSearchViewModel.SlideRouteSearchViewModelFactoryContract

    /**
     * Reports the private flag, which starts true and is changed only by setLoading.
     */
    override val isLoading: Boolean
        get() = withBottomNavigation

    override fun setLoading(loading: Boolean) { withBottomNavigation = loading }
    private var withBottomNavigation = true

    val navArgs: SlideRouteSearchSummaryFragmentArgs by navArgs()

    /** スライド検索画面専用のViewModel */
    val viewModel: SlideRouteSearchViewModel by viewModels {
        SlideRouteSearchViewModel.createFactory(viewModelFactory, navArgs.inputArg)
    }

    private val binding: RouteFragmentSlideSearchSummaryBinding by viewBindingDelegate()

    override fun getToolbar(): Toolbar = binding.toolbar

    override fun getStateFlow(): (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setSlideSearch(viewModel)

        // hideProgress is called only when the input's withBottomNavigation is false; when it is
        // true, nothing is changed here.
        when (navArgs.inputArg.withBottomNavigation) {
            true -> { /* no-op */ }
            false -> hideProgress()
        }

        // Despite its name this is a Section; the list adapter wraps it, and each summary emission
        // is mapped into this same section.
        val adapter = ItemSection()
        binding.resultList.apply {
            this.adapter = FastAdapterImpl().apply {
                add(adapter)
            }
        }

        viewModel.summaryItems.observe(viewLifecycleOwner) { uiModel ->
            RouteSummaryMappingLambda(0, adapter, this)(uiModel)
        }
        // Route detail navigation is driven by refreshFlow and web view navigation by eventFlow;
        // both collections are tied to the view's lifecycle owner.
        viewModel.refreshFlow.collectWithOwner(viewLifecycleOwner, action = { input ->
            findNavController().navigate(SlideRouteSearchDirections.ToRouteDetailTab(input))
        })
        viewModel.eventFlow.collectWithOwner(viewLifecycleOwner, action = { input ->
            findNavController().navigate(SlideRouteSearchDirections.ToWebView(input))
        })
    }

    override fun getSession(): ToolbarUiModel {
        val title: TextValue
        val backKind: BackButtonKind
        val inputArg = navArgs.inputArg
        when (inputArg) {
            is SlideRouteSearchInputArg.NormalSlideRouteSearchInputArg -> {
                // Shown one-based: a basedRouteIndex of 0 formats as 1.
                title = TextValue.formatted(2131952554, inputArg.basedRouteIndex + 1)
                // Both input subtypes use the back button; only the title differs.
                backKind = BackButtonKind.BACK
            }
            is SlideRouteSearchInputArg.SpecifyRouteDetailSlideRouteSearchInputArg -> {
                title = TextValue.fromResource(2131952557)
                backKind = BackButtonKind.BACK
            }
        }

        // Exhaustive over PREVIOUS and NEXT; a new slide type will not compile until it gets a
        // subtitle.
        val subtitle = when (inputArg.slideRouteSearchRequest.slideRouteSearchType) {
            RouteSearchCondition2.PREVIOUS -> TextValue.fromResource(2131952556)
            RouteSearchCondition2.NEXT -> TextValue.fromResource(2131952555)
        }

        return ToolbarUiModel(
            title = title,
            navigationType = backKind,
            subTitle = subtitle,
            )
    }

}
