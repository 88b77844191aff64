/*
 * Builds the route search condition screen: it gets a view model built from the navigation input,
 * binds it to the layout, and sets up a list of five sections that hold only headers in one
 * Groupie adapter. The view model's combined condition state is collected for the view's lifetime.
 * Each emitted value goes to SectionBinder, together with the sections, adapter and list. The view
 * model's event flow is collected the same way. The fragment also serves as toolbar host,
 * loading-state holder, navigator over its directions companion, and sender of a
 * RouteSearchCondition result.
 */
package com.lanretix.naviwalkplus.route.searchcondition

import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section as ItemSection
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import flows.collectWithOwner
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.route.R
import app.binding2.SearchConditionBinding as RouteFragmentRouteSearchConditionBinding
import com.lanretix.naviwalkplus.uicommon.widget.recyclerview.SmoothScrollLinearLayoutManager
import app.commonlist.CommonListHeaderItem
import app.lifecycle.dismissOnPause
import app.ui.callbacks.ActionLambda
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import com.afollestad.materialdialogs.MaterialDialog as MessageDialog
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.FragmentResultSender
import app.route.actions.RouteSearchConditionFragmentArgs
import app.route.actions.RouteSearchConditionFragmentBase
import app.route.actions.SectionBinder
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.LoadingState
import app.toolbar.ToolbarHost2 as ToolbarHost
import app.toolbar.ToolbarUiModel
import ui.binding.viewBindingDelegate

class RouteSearchConditionFragment :
    RouteSearchConditionFragmentBase(R.layout.route_fragment_route_search_condition),
    LoadingState,
    ToolbarHost,
    ActionNavigator<RouteSearchConditionFragmentDirections.Companion>,
    FragmentResultSender<RouteSearchCondition> {

    /**
     * Must be injected before viewModel is first read, because the viewModels factory lambda below
     * uses it, and a lateinit read before assignment throws.
     */
    @Inject
    lateinit var viewModelFactory: RouteSearchConditionViewModel.ViewModelFactory

    private val binding: RouteFragmentRouteSearchConditionBinding by viewBindingDelegate()
    private val directionsFactory = RouteSearchConditionFragmentDirections
    /**
     * Starts as true; isLoading reports it and only setLoading changes it.
     */
    private var loading: Boolean = true

    override val isLoading: Boolean
        get() = loading

    override fun setLoading(loading: Boolean) {
        this.loading = loading
    }
    val navArgs: RouteSearchConditionFragmentArgs by navArgs()
    /**
     * The factory lambda runs only when no view model exists yet for this fragment, so later reads
     * reuse the instance built from the first navArgs.input.
     */
    val viewModel: RouteSearchConditionViewModel by viewModels {
        RouteSearchConditionViewModel.createFactory(viewModelFactory, navArgs.input)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every onViewCreated, so a recreated view restarts the view model's loading with
        // the same input.
        viewModel.initialize(navArgs.input)
        binding.setSearchCondition(viewModel)

        // hideProgress is called only when the input asks for no bottom navigation.
        if (!navArgs.input.withBottomNavigation) hideProgress()

        // Tied to viewLifecycleOwner, so collection stops when the view is destroyed; each
        // RouteSearchCondition emitted on eventFlow is passed to ActionLambda.
        viewModel.eventFlow.collectWithOwner(viewLifecycleOwner, ActionLambda(this, 3))

        // Nothing here adds rows under the headers; all five sections are later passed to
        // SectionBinder.
        val headerSection =
            ItemSection().apply {
                // Unlike the other four headers, this one uses fromResource and sets no divider.
                setHeader(CommonListHeaderItem(TextValue.fromResource(R.string.all_guide_route_setting_header)))
            }
        val durationSection =
            ItemSection().apply {
                setHeader(
                    CommonListHeaderItem(
                        TextValue.ResourceText(R.string.all_guide_route_setting_search_duration_header),
                        showDivider = true,
                    ),
                )
            }
        val walkingSpeedSection =
            ItemSection().apply {
                setHeader(
                    CommonListHeaderItem(
                        TextValue.ResourceText(R.string.all_guide_route_setting_searchcondition_walking_speed_header),
                        showDivider = true,
                    ),
                )
            }
        val underGroundsSection =
            ItemSection().apply {
                setHeader(
                    CommonListHeaderItem(
                        TextValue.ResourceText(R.string.all_guide_route_setting_searchcondition_underground_information_header),
                        showDivider = true,
                    ),
                )
            }
        val settlementSection =
            ItemSection().apply {
                setHeader(
                    CommonListHeaderItem(
                        TextValue.ResourceText(R.string.all_guide_route_setting_searchcondition_payment_method_header),
                        showDivider = true,
                    ),
                )
            }

        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = SmoothScrollLinearLayoutManager(requireContext())
        // Setting the animator to null turns off change animations when the list's contents are
        // updated.
        recyclerView.itemAnimator = null
        val sectionAdapter = GroupieAdapter()
        // The order of the add calls sets the display order: general header, duration, walking
        // speed, underground, payment method.
        sectionAdapter.add(headerSection)
        sectionAdapter.add(durationSection)
        sectionAdapter.add(walkingSpeedSection)
        sectionAdapter.add(underGroundsSection)
        sectionAdapter.add(settlementSection)
        recyclerView.adapter = sectionAdapter

        // routeSearchConditionSource emits only after the condition, pickup flag and member type
        // are all non-null, so SectionBinder receives nothing until initialize has filled all
        // three.
        viewModel.routeSearchConditionSource.collectWithOwner(
            viewLifecycleOwner,
            SectionBinder(
                headerSection,
                this,
                durationSection,
                walkingSpeedSection,
                underGroundsSection,
                settlementSection,
                sectionAdapter,
                recyclerView,
            ),
        )
    }

    override fun getToolbar(): Toolbar = binding.toolbarBinding.toolbar

    override fun getSession() =
        ToolbarUiModel(TextValue.fromResource(R.string.all_guide_route_setting_title), BackButtonKind.CLOSE)

    override fun getStateFlow(): (() -> Unit)? = null

    /**
     * Exposes the directions companion, so actions such as toWebView are built from it.
     */
    override val input: RouteSearchConditionFragmentDirections.Companion
        get() = directionsFactory

    override fun sendResult(destinationId: Int, result: RouteSearchCondition, fragment: Fragment) {
        FragmentResultSender.setResult(destinationId, result, fragment)
    }

    /**
     * Returns null when the fragment has no context. The dialog is not shown here, so the caller
     * must show it; its OK button dismisses it.
     */
    fun createMessageDialog(@StringRes messageRes: Int): MessageDialog? {
        val context = context ?: return null
        val dialog = MessageDialog(context)
        dialog.message(messageRes)
        dialog.positiveButton(R.string.ok) { dialog.dismiss() }
        dialog.dismissOnPause(viewLifecycleOwner)
        return dialog
    }

    companion object {
        /**
         * 800 milliseconds as a Duration, reachable from the companion.
         */
        val DEBOUNCE_DURATION = 800.toDuration(DurationUnit.MILLISECONDS)
    }
}
