/*
 * Shows one route's detail as a two-section list and turns a hidden copy of that list into a
 * bitmap. onViewCreated binds the view model to the layout and ties each event, fare,
 * fare-selection and permission-result stream to a handler that lives only as long as the view. It
 * starts loading only when the view model lacks a route result or a fare selection. When a share
 * model arrives, onRouteLoaded fills the hidden list with the visible legs, asks for storage
 * permission if it is needed, and otherwise measures and draws that list into an image.
 */
package com.lanretix.naviwalkplus.route.routedetail

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import app.activity.Placeholder
import ui.binding.viewBindingDelegate
import app.route.actions.FareDialogAction
import app.mypage.NavigationLambda
import app.nav.ToolbarBindingAdapters
import app.navigation.sharedflow.ActionNavigator
import app.notification.ui.DispatchLambda
import flow.mapping.PermissionType
import flow.mapping.PermissionViewModel
import app.poi.searchtop.SectionUpdateAction
import app.route.detail.FareListAction
import app.route.detail.FareSelectionFilter
import app.route.detail.FareSelectionMapper
import app.route.detail.ResetStateAction
import app.route.detail.RouteDetailFragmentBase
import app.route.detail.RouteShareUiModel
import app.route.detail.ToggleStateAction
import app.route.detail2.NavigationButtonItem
import app.route.detail2.RouteDetailHeaderItem
import app.route.detail2.RouteFooterItem
import app.handlers.FragmentCommandAction
import route.screenshot.ui.RouteDetailScreenshotHeaderBinder
import route.screenshot.ui.RouteDetailScreenshotHeaderItem
import app.navigation.ScreenCallback
import app.style.TextValue
import app.ui.callbacks.ActionHandler
import app.ui.callbacks.ClickDispatcher
import app.ui.callbacks.EventDispatcher
import app.ui.callbacks.FragmentActionHandler
import app.ui.callbacks.FragmentNavigationLambda
import app.route.detail.ShareImageForLineAction
import flow.mapping.PermissionResult
import flows.collectWithOwner
import app.ui.image.DrawableValue
import app.route3.CapturingListener
import app.ui.routemodel.RouteSearchResultUiModel
import app.ui.routemodel.RouteSearchResultUiModel.CarRouteResultUiModel
import app.ui.routemodel.RouteSearchResultUiModel.TrainRouteResultUiModel
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResult
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSectionFare
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSummary
import app.binding2.RouteDetailBinding3 as RouteFragmentRouteDetailBinding
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchRequestable
import com.lanretix.naviwalkplus.uicommon.parameter.route.TrainFareSelection
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import kotlinx.coroutines.launch
import evtatec.ui.MultiActionLambda

class RouteDetailFragment : RouteDetailFragmentBase(2131493137), ActionNavigator<RouteDetailDirections.Companion> {
    /**
     * Must be set before viewModel is first read, because the lazy factory below reads it then;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: RouteDetailViewModel.RouteDetailKey

    val navArgsCompanion = RouteDetailDirections.Companion

    val args: RouteDetailFragmentArgs by navArgs()

    val binding: RouteFragmentRouteDetailBinding by viewBindingDelegate()

    /**
     * Scoped to this fragment, and created from args.input on first access.
     */
    val viewModel: RouteDetailViewModel by viewModels {
        RouteDetailViewModel.createFragmentFactory(this, viewModelFactory, args.input)
    }

    /**
     * Uses the parent fragment's ViewModelStore, so every child of the same parent shares one
     * instance; requireParentFragment throws if this fragment has no parent.
     */
    val parentViewModel: RouteDetailTabViewModel by createViewModelLazy(
        RouteDetailTabViewModel::class,
        { requireParentFragment().viewModelStore },
        { defaultViewModelCreationExtras },
    )

    /**
     * Activity-scoped, so permission results are matched back here by the event objects passed
     * with each request.
     */
    val permissionViewModel: PermissionViewModel by activityViewModels()

    /**
     * Each object is a separate key for getRequestResultStream, so each request's result reaches
     * only the collector registered with that same object.
     */
    val screenshotEvent = Placeholder()
    val storagePermissionEvent = Placeholder()
    val fareEvent = Placeholder()

    override val input: RouteDetailDirections.Companion
        get() = navArgsCompanion

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the flag here means a view rebuilt after destruction resumes without emitting
        // Back.
        viewModel.isResumed = false
    }

    override fun onResume() {
        super.onResume()
        val routeViewModel: RouteDetailViewModel = viewModel
        // The flag is cleared as soon as Back is emitted, so one setting of the flag gives at most
        // one Back event.
        if (routeViewModel.isResumed) {
            routeViewModel.emitEvent(RouteDetailViewModel.RouteDetailEvent.Back)
            routeViewModel.isResumed = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is bound to the layout before any stream collection starts.
        binding.setDetail(viewModel)
        binding.toolbar.setNavigationOnClickListener(ClickDispatcher(this, 3))
        viewModel.eventFlow.collectWithOwner(viewLifecycleOwner, EventDispatcher(this, 12))
        viewModel.routeFareFlow.collectWithOwner(viewLifecycleOwner, ActionHandler(this, 13))
        val tabViewModel: RouteDetailTabViewModel = parentViewModel
        val routeIndex: Int = args.input.routeIndex
        // Reads this route's entry from the parent's shared selection map; distinctUntilChanged
        // drops equal repeats, so the handler runs only when the selection for this index actually
        // changes.
        val fareSelectionFlow = (FareSelectionMapper(
                FareSelectionFilter(tabViewModel.fareSelectionMap, tabViewModel, routeIndex),
                routeIndex,
            )).distinctUntilChanged()
        fareSelectionFlow.collectWithOwner(viewLifecycleOwner, FragmentActionHandler(this, 10))
        permissionViewModel.getRequestResultStream(screenshotEvent).collectWithOwner(viewLifecycleOwner, FragmentNavigationLambda(this, 7))
        permissionViewModel.getRequestResultStream(storagePermissionEvent).collectWithOwner(viewLifecycleOwner, NavigationLambda(this, 11))
        // With the storage permission granted, the LINE share capture that asked for it runs again.
        permissionViewModel.getRequestResultStream(fareEvent).collectWithOwner(viewLifecycleOwner) { if (it is PermissionResult.Granted) ShareImageForLineAction(this)() }
        ToolbarBindingAdapters.bindToolbarMenu(binding.toolbar, 2131623944, CapturingListener(this))
        val headerSection = Section()
        val contentSection = Section()
        val recyclerView = binding.secondList
        // A null animator skips the block, but a non-null animator of another type makes this cast
        // throw; turning off change animations stops rebound rows from cross-fading.
        val itemAnimator = recyclerView.itemAnimator as DefaultItemAnimator?
        if (itemAnimator != null) {
            itemAnimator.supportsChangeAnimations = false
        }

        val groupAdapter: GroupAdapter<GroupieViewHolder> = GroupieAdapter()
        // The header section is added first, so header rows always sit above the content rows.
        groupAdapter.add(headerSection)
        groupAdapter.add(contentSection)
        recyclerView.adapter = groupAdapter
        // A loaded route rebuilds the legs and the header; a changed header status (bookmark,
        // share, calendar) rebuilds the header alone.
        viewModel.fareSelectionFlow.map { it to viewModel.headerStatusState.value }.collectWithOwner(viewLifecycleOwner, SectionUpdateAction(headerSection, this, contentSection))
        // Pairs the new header status with the current fare selection, which may still be null
        // before the first load.
        viewModel.headerStatusFlow.map { viewModel.fareSelectionState.value to it }.collectWithOwner(viewLifecycleOwner, DispatchLambda(2, this, headerSection))

        // Load the route only when it has not been loaded yet
        val routeViewModel: RouteDetailViewModel = viewModel
        // Read once at view creation; it is null when the parent map has no entry for this index.
        val selection: TrainFareSelection? = parentViewModel.fareSelectionMap.value[args.input.routeIndex]
        // If either value is missing, both coroutines start. They run in viewModelScope, so they
        // keep running if this view is destroyed, and they complete in no fixed order.
        if (routeViewModel.routeResult.value == null || routeViewModel.fareSelectionState.value == null) {
            routeViewModel.viewModelScope.launch {
                RouteDetailInitializer(routeViewModel, selection)()
            }
            routeViewModel.viewModelScope.launch {
                EvtaTecTutorialCoroutine(routeViewModel)()
            }
        }
    }

    /**
     * The hidden list is measured at its current exact width and an unspecified height, so its
     * full content height is laid out at once. For example, width 1080 and content 4000 px tall
     * give a 1080×4000 ARGB_8888 bitmap of 17,280,000 bytes. A list that has never been laid out
     * has width 0, so no bitmap is made and the callback is not called.
     */
    fun onTakeScreenShot(callbackForReturnBitmap: (Bitmap) -> Unit) {
        binding.listView.visibility = View.VISIBLE
        val recyclerView = binding.listView
        recyclerView.measure(
            View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        val bitmap: Bitmap?
        if (recyclerView.measuredWidth > 0 && recyclerView.measuredHeight > 0) {
            bitmap = Bitmap.createBitmap(recyclerView.measuredWidth, recyclerView.measuredHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Layout must come before draw so the children are placed within the measured bounds.
            recyclerView.layout(0, 0, recyclerView.measuredWidth, recyclerView.measuredHeight)
            recyclerView.draw(canvas)
        } else {
            bitmap = null
        }

        if (bitmap != null) {
            callbackForReturnBitmap(bitmap)
        }

        // Hidden again whether or not a bitmap was produced.
        binding.listView.visibility = View.GONE
    }

    /**
     * The route type comes from the navigation args, not from the result. The fare selection
     * exists only for train results and is null for car results.
     */
    fun createRouteSummaryItem(
        routeSearchResult: RouteSearchResultUiModel,
        state: RouteDetailViewModel.RouteDetailHeaderStatus,
    ): RouteDetailHeaderItem {
        val result: RouteResult = routeSearchResult.routeResult
        val enableCalendarButton: Boolean = state.enableCalendarButton
        val trainFareSelection: TrainFareSelection? = when (routeSearchResult) {
            is TrainRouteResultUiModel -> routeSearchResult.trainFareSelection
            is CarRouteResultUiModel -> null
        }

        val routeType: RouteType = args.input.routeSearchRequestable.routeType
        return RouteDetailHeaderItem(
            routeType,
            result.summary,
            routeSearchResult.routeSectionFare,
            routeSearchResult.expressSelection,
            onFareClick = FareListAction(this, result, routeType, trainFareSelection),
            onCalendarClick = { FragmentCommandAction(this, 3)() },
            onSaveImageClick = FareDialogAction(this, routeSearchResult, 1),
            onRouteShareClick = ResetStateAction(this),
            onOperationInfoClick = MultiActionLambda(3, this, result),
            onBookmarkClick = ToggleStateAction(this),
            enableCalendarButton = enableCalendarButton,
            enableRouteShareButton = state.enableRouteShareButton,
            selectBookmark = state.selectValdeVan,
        )
    }

    /**
     * Builds the screenshot adapter in this order: the screenshot header, then the on-screen rows
     * minus header, footer and navigation-button items, then the binder item last. For example,
     * on-screen [Header, LegA, LegB, Footer] becomes [ScreenshotHeader, LegA, LegB, Binder].
     */
    fun createRouteItems(routeSearchResult: RouteSearchResultUiModel) {
        val screenshotAdapter = GroupAdapter<GroupieViewHolder>()
        val result: RouteResult = routeSearchResult.routeResult
        val routeSearchRequestable: RouteSearchRequestable = args.input.routeSearchRequestable
        val summary: RouteSummary = result.summary
        val fare: RouteSectionFare = routeSearchResult.routeSectionFare
        val memberType = routeSearchResult.memberType
        screenshotAdapter.add(
            RouteDetailScreenshotHeaderItem(routeSearchRequestable, summary, fare, routeSearchResult.expressSelection, viewLifecycleOwner),
        )
        // Throws if secondList has no GroupieAdapter, so this must run after onViewCreated has set
        // one.
        val adapter = requireNotNull(binding.secondList.adapter as? GroupieAdapter)
        // Taken at call time, so rows not yet added to the list are left out of the screenshot.
        val itemCount: Int = adapter.itemCount
        for (position in 0 until itemCount) {
            val item = adapter.getItem(position)
            if (item !is RouteDetailHeaderItem && item !is RouteFooterItem && item !is NavigationButtonItem) {
                screenshotAdapter.add(item)
            }
        }

        screenshotAdapter.add(RouteDetailScreenshotHeaderBinder())
        binding.listView.adapter = screenshotAdapter
    }

    fun onRouteLoaded(routeShareUiModel: RouteShareUiModel) {
        createRouteItems(routeShareUiModel.routeDetailUiModel)
        val context = context
        // Saving the screenshot needs the storage permission up to API 28
        if (context != null && Build.VERSION.SDK_INT <= 28 &&
            ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0
        ) {
            permissionViewModel.requestPermission(PermissionType.WRITE_EXTERNAL_STORAGE, storagePermissionEvent)
            // No screenshot is taken on this path; what follows depends on the result delivered to
            // the collector registered with storagePermissionEvent.
            return
        }
        onTakeScreenShot { ScreenCallback(this, 9)(it) }
    }

    companion object {}

    /**
     * Equality includes the action lambda, which compares by reference, so two items with the same
     * title and icon are equal only if they share one lambda instance.
     */
    data class RouteShareSelectItem(
        val title: TextValue,
        val icon: DrawableValue,
        val action: () -> Unit,
    )
}
