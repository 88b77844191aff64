/*
 * Screen that shows train fare choices under a close-style toolbar. Its view model is built
 * through the injected assisted factory and seeded with the selection from navigation args, so
 * viewModelFactory must be injected before viewModel is first read. onViewCreated attaches a
 * GroupieAdapter to the route list and collects selectionFlow against the view lifecycle, so
 * collection stops when the view is destroyed. sendResult passes a chosen selection back through
 * FragmentResultSender.
 */
package com.lanretix.naviwalkplus.route.routedetail.fare.train

import com.xwray.groupie.GroupieAdapter
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import flows.collectWithOwner
import app.navigation.ScreenCallback
import app.navigation.sharedflow.FragmentResultSender
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarUiModel
import app.toolbar.ToolbarHost2
import app.ui.fragment.HiltBaseFragment
import app.ui.fragment.TrainRouteFareFragmentArgs
import app.binding2.RouteListToolbarBinding as RouteFragmentFareTrainBinding
import com.lanretix.naviwalkplus.uicommon.parameter.route.TrainFareSelection
import javax.inject.Inject
import ui.binding.viewBindingDelegate

class TrainRouteFareFragment : HiltBaseFragment(2131493135), ToolbarHost, ToolbarHost2,
    FragmentResultSender<TrainFareSelection> {

    @Inject
    lateinit var viewModelFactory: TrainRouteFareViewModel.AssistedFactory

    val navArgs by navArgs<TrainRouteFareFragmentArgs>()

    override fun getToolbar(): Toolbar = binding.toolbar.toolbar

    override fun getSession(): ToolbarUiModel =
        ToolbarUiModel(TextValue.fromResource(2131952426), BackButtonKind.CLOSE)

    override fun getStateFlow(): (() -> Unit)? = null

    /**
     * Delegates to the shared helper and sends the result on behalf of the given fragment, which
     * need not be this one.
     */
    override fun sendResult(destinationId: Int, result: TrainFareSelection, fragment: Fragment) {
        FragmentResultSender.setResult(destinationId, result, fragment)
    }

    val binding: RouteFragmentFareTrainBinding by viewBindingDelegate()

    /**
     * The factory lambda runs only when no stored view model exists; after recreation, the kept
     * view model keeps its current selection and navArgs are not applied again.
     */
    val viewModel by viewModels<TrainRouteFareViewModel> {
        TrainRouteFareViewModel.createFactory(viewModelFactory, navArgs.input.selection)
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding
        val viewModel = this.viewModel
        val transitionPassAdapter = GroupieAdapter().also {
            binding.routeList.adapter = it
        }

        // 選択内容の変化を一覧に反映
        viewModel.selectionFlow.collectWithOwner(viewLifecycleOwner, ScreenCallback(this, 11))
    }
}
