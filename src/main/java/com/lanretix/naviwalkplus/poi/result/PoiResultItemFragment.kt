/*
 * Shows one POI result inside a motion layout above a list, using nav args, a per-item view model
 * and a view model held by the parent fragment. The per-item view model is built from
 * `viewModelFactory`, which must be assigned before that view model is first read. `onViewCreated`
 * binds the layout and sets list insets. It then ties every view-model event flow and
 * motion-layout progress flow to the view lifecycle, and fills an adapter of eight sections from
 * two view-model sources. `onPause` and `onResume` switch motion-layout touch interaction off and
 * on around the pause.
 */
package com.lanretix.naviwalkplus.poi.result

import app.route.actions.ValdeVanNavLambda
import app.poi.detail.PoiResultSectionBinder
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section as ItemSection
import com.xwray.groupie.GroupieViewHolder
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.ui.callbacks.FragmentEventFunction
import app.ui.callbacks.MultiActionFunction
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.R
import app.databinding.PoiResultItemBinding
import app.poi.detail.PoiResultItemFragmentArgs
import app.poi.detail.PoiResultItemFragmentBase
import app.poi.detail.PoiResultTransitionListener
import app.poi.detail.PoiResultWindowInsetsListener
import app.poi.model.PoiItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import app.handlers.CallbackDispatcher
import app.handlers.EventCallbackHandler
import app.handlers.FragmentEventRouter
import app.handlers.UiCallbackHandler
import app.nav.ViewInsetsUtils.setVerticalPaddingInsets
import flows.collectWithOwner
import app.mystation.CompositeActionLambda
import app.mystation.FragmentActionLambda
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.NavigationSharedViewModel
import coroutine.util.CoroutineUtils
import app.routesummary.ActionDispatcher
import app.routesummary.FragmentEventHandler
import app.routesummary.NavigationLambda
import app.routesummary.RouteScreenActionHandler
import app.routesummary.UiActionCallback
import app.routesummary.UiEventLambda
import app.ui.callbacks2.FragmentCallback
import app.ui.callbacks2.UiEventHandler
import app.poi.usecase.MappedFlowCollector
import ui.binding.viewBindingDelegate

/**
 * Serves as an `ActionNavigator` over the `PoiResultDirections2` companion, which `input` exposes.
 */
class PoiResultItemFragment : PoiResultItemFragmentBase(R.layout.poi_fragment_result_item), ActionNavigator<PoiResultDirections2.Companion> {

    override val input = PoiResultDirections2.Companion

    val args: PoiResultItemFragmentArgs by navArgs()
    /**
     * Must be set before `resultViewModel` is first read, which happens at `binding.setPoiResult`
     * in `onViewCreated`; reading it unset throws `UninitializedPropertyAccessException`.
     */
    lateinit var viewModelFactory: PoiResultItemViewModel.PoiResultItemViewModelParams
    val binding: PoiResultItemBinding by viewBindingDelegate()
    /**
     * Scoped to the hosting activity, so every fragment in that activity that asks for this type
     * gets the same instance.
     */
    val viewModel: NavigationSharedViewModel by activityViewModels()

    // Shared with the parent fragment
    val itemViewModel: PoiResultSharedViewModel by createViewModelLazy(
        PoiResultSharedViewModel::class,
        storeProducer = { requireParentFragment().viewModelStore },
        extrasProducer = { defaultViewModelCreationExtras }
    )

    /**
     * The factory lambda runs only on the first access, and it builds the model from
     * `viewModelFactory` and the POI passed in `inputArg`.
     */
    val resultViewModel: PoiResultItemViewModel by viewModels {
        PoiResultItemViewModel.Companion.createFactory(viewModelFactory, args.inputArg)
    }

    companion object {}

    override fun onPause() {
        // Turned off before `super.onPause` so the layout takes no drags while paused.
        binding.resultMotionLayout.isInteractionEnabled = false
        super.onPause()
    }

    override fun onResume() {
        // Turned back on only when the layout is not in `StableDetail`; a fragment paused in
        // `StableDetail` stays non-interactive after resuming.
        super.onResume()
        binding.resultMotionLayout.isInteractionEnabled =
            binding.resultMotionLayout.state !is PoiResultItemMotionLayout.TransitionState.StableDetail
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setPoiResult(resultViewModel)
        // A POI that is not a `Spot` casts to null and takes the else branch, just like a `Spot`
        // without an image.
        val spot = args.inputArg.poi as? Poi.Spot
        // The two calls differ only in the first flag: a `Spot` with an image passes false, every
        // other case passes true.
        if (spot != null && spot.hasImage()) {
            setVerticalPaddingInsets(binding.recyclerView, false, true)
        } else {
            setVerticalPaddingInsets(binding.recyclerView, true, true)
        }
        binding.bottomDivider.setOnApplyWindowInsetsListener(PoiResultWindowInsetsListener())
        // Each `collectWithOwner` call ties collection to `viewLifecycleOwner`, so collection ends
        // with the view and starts again on the next `onViewCreated`.
        resultViewModel.actionChannel.collectWithOwner(viewLifecycleOwner, FragmentEventRouter(this, 8))
        resultViewModel.requestArrivalEvent.collectWithOwner(viewLifecycleOwner, UiCallbackHandler(this, 8))
        resultViewModel.closeEvent.collectWithOwner(viewLifecycleOwner, EventCallbackHandler(this, 7))
        resultViewModel.showMoreDetailEvent.collectWithOwner(viewLifecycleOwner, NavigationLambda(this, 7))
        resultViewModel.channel.collectWithOwner(viewLifecycleOwner, UiEventLambda(this, 6))
        resultViewModel.transportLinkClickEvent.collectWithOwner(viewLifecycleOwner, UiActionCallback(this, 5))
        resultViewModel.myPoiEditEvent.collectWithOwner(viewLifecycleOwner, ValdeVanNavLambda(this, 4))
        resultViewModel.phoneCallEvent.collectWithOwner(viewLifecycleOwner, FragmentActionLambda(this, 5))
        resultViewModel.memberInductionEvent.collectWithOwner(viewLifecycleOwner, FragmentEventHandler(this, 4))
        resultViewModel.imageClickEvent.collectWithOwner(viewLifecycleOwner, FragmentCallback(this, 10))
        resultViewModel.showMoreImageEvent.collectWithOwner(viewLifecycleOwner, CallbackDispatcher(this, 5))
        // `filterNotNull` drops null values, so the handler only receives actual restore values.
        itemViewModel.restoreFlow.filterNotNull().collectWithOwner(viewLifecycleOwner, MultiActionFunction(this, 11))
        // Events of the parent screen that concern this fragment's POI
        (MappedFlowCollector(
            itemViewModel.selectedItem.filterNotNull(),
            CoroutineUtils.poiId(args.inputArg.poi),
            2
        ) as Flow<PoiItem>).collectWithOwner(viewLifecycleOwner, FragmentEventFunction(this, 10))
        val motionLayout = binding.resultMotionLayout
        // These three flows come from the motion layout itself rather than from a view model, and
        // they report its state, transition progress and scroll progress.
        motionLayout.combinedTransitionState.collectWithOwner(viewLifecycleOwner, ActionDispatcher(this, 7))
        motionLayout.transitionProgressSource.collectWithOwner(viewLifecycleOwner, UiEventHandler(this, 10))
        motionLayout.scrollProgressSource.collectWithOwner(viewLifecycleOwner, RouteScreenActionHandler(this, 8))
        binding.resultMotionLayout.setTransitionListener(PoiResultTransitionListener(this))
        val section1 = ItemSection()
        val section2 = ItemSection()
        val section3 = ItemSection()
        val section4 = ItemSection()
        val section5 = ItemSection()
        val section6 = ItemSection()
        val section7 = ItemSection()
        val section8 = ItemSection()
        // Sections are added in numeric order, so list rows follow `section1` through `section8`,
        // and a section that is still empty adds no rows.
        val items: GroupAdapter<GroupieViewHolder> = GroupAdapter()
        items.add(section1)
        items.add(section2)
        items.add(section3)
        items.add(section4)
        items.add(section5)
        items.add(section6)
        items.add(section7)
        items.add(section8)
        // section1 is filled from sectionItems alone. The other seven are filled by PoiResultSectionBinder.
        resultViewModel.sectionItems.collectWithOwner(viewLifecycleOwner, CompositeActionLambda(1, section1, this))
        // PoiResultSectionBinder takes the sections in a different order than the adapter holds them.
        // Reordering these arguments would put data into the wrong section.
        resultViewModel.uiState.observe(
            viewLifecycleOwner,
            PoiResultSectionBinder(
                this, section4, section5, section7, section6, section2, section3, section8
            )
        )
        // The adapter is attached after every section is added and every collector is registered;
        // rows appear as the collectors fill their sections.
        binding.recyclerView.adapter = items
    }
}
