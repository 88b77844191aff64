package com.lanretix.naviwalkplus.poi.addresslist

import androidx.fragment.app.Fragment
import app.addresslist.AddressListFragmentArgs
import app.addresslist.AddressListHiltFragment
import app.addresslist.AddressListQueryListener
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.callbacks2.FragmentCallback
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.address.Address
import com.lanretix.naviwalkplus.poi.R
import app.databinding.AddressListBinding2
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.PoiSelectResultValue
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiDetailConfirmInputArg
import com.lanretix.naviwalkplus.uicommon.widget.recyclerview.StickyHeadersLinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import app.navigation.destination.ReceiverTarget
import flows.collectWithOwner
import javax.inject.Inject
import app.nav.addScrollStateListener
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.FragmentResultSender
import app.notification.ui.DispatchLambda
import app.routesummary.ActionDispatcher
import app.routesummary.FragmentEventHandler
import app.ui.sticky.StickyHeaderAdapter
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarOwner
import app.toolbar.ToolbarUiModel
import analytics.bridge.AnimationOverride
import analytics.bridge.TransitionType
import analytics.bridge.NavigationType
import ui.binding.viewBindingDelegate

@AndroidEntryPoint
class AddressListFragment : AddressListHiltFragment(R.layout.poi_fragment_address_list), ActionNavigator<AddressListDirections.Companion>, ToolbarOwner,
    ToolbarHost, FragmentResultSender<PoiSelectResultValue> {
    private val directionsCompanion = AddressListDirections.Companion

    override fun sendResult(destinationId: Int, result: PoiSelectResultValue, fragment: Fragment) =
        FragmentResultSender.FragmentResultSenderDefaults.setResult(destinationId, result, fragment)
    val args: AddressListFragmentArgs by navArgs()
    val viewModel: AddressListViewModel by viewModels {
        AddressListViewModel.createFactory(viewModelFactory, args.input)
    }
    private val binding: AddressListBinding2 by viewBindingDelegate()

    companion object {
        // The address name fills both the first and third positional parameters; the map provider
        // is passed as mapProvider.
        fun Address.addressToPoi(): Poi.Other = Poi.Other(
            name, coord, name, postalCode,
            addressLevelList = addressLevel, mapProvider = mapProvider
        )
    }

    @Inject
    lateinit var viewModelFactory: AddressListViewModel.AssistedFactory

    /**
     * Holds an animation override that selectPoi sets and the next onCreateAnimation uses.
     */
    private val transition = AnimationOverride()

    override fun getToolbar(): Toolbar = binding.toolbarBinding.toolbar

    override fun getToolbarUiModel(): ToolbarUiModel = viewModel.toolbarState

    override fun getNavigationClickAction(): (() -> Unit)? = null

    override val input: AddressListDirections.Companion get() = directionsCompanion

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val context = requireContext()
        // The default animation is built first and handed to consumeTransition, which chooses
        // between it and any pending override.
        val animation = super.onCreateAnimation(transit, enter, nextAnim)

        return transition.consumeTransition(context, animation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Events are collected only while the view lifecycle is active, so no navigation is
        // dispatched without a view.
        viewModel.eventFlow.collectWithOwner(viewLifecycleOwner, ActionDispatcher(this, 5))
        binding.searchView.setOnQueryTextListener(AddressListQueryListener(this@AddressListFragment))
        val stickyHeaderAdapter = StickyHeaderAdapter()
        binding.recyclerView.apply {
            adapter = stickyHeaderAdapter
            // With no item animator, list changes are not animated.
            itemAnimator = null
            // Typed to StickyHeaderAdapter so it matches the adapter set just above.
            layoutManager = StickyHeadersLinearLayoutManager<StickyHeaderAdapter>(requireContext())

            addScrollStateListener()
        }

        viewModel.combinedState.collectWithOwner(viewLifecycleOwner, DispatchLambda(1, stickyHeaderAdapter, this))

        binding.setItem(viewModel)
    }

    fun selectPoi(poi: Poi.Other) {
        when (val type = args.input.type) {
            is ReceiverTarget.Normal -> {
                // The result is set before popping, so the receiver can read it once it is back on
                // top; false keeps the receiver on the back stack.
                sendResult(type.receiver, PoiSelectResultValue.PoiResult(poi), this)
                findNavController().popBackStack(type.receiver, false)
            }

            is ReceiverTarget.PoiSearch -> {
                // Both PoiSearch branches record the POI in history before they navigate.
                viewModel.insertPoiHistory(poi)

                when (val poiType = type.poiType) {
                    is PoiSearchTypeParameter.FromMap -> {
                        // Set before navigateTo so the exit animation created for this navigation
                        // picks up the modal-pop override.
                        transition.mPendingTransitionType = TransitionType.MODAL_POP_EXIT
                        navigate(this, NavigationType.AFTER_MODAL, FragmentEventHandler(poi, 2))
                    }

                    is PoiSearchTypeParameter.FromNavi -> {
                        val poiInput = PoiDetailConfirmInputArg(
                            poiType.poiType,
                            poiType.receiverNavigationId,
                            poi
                        )
                        navigateNormal(this, FragmentCallback(poiInput, 7))
                    }
                }
            }
        }
    }
}
