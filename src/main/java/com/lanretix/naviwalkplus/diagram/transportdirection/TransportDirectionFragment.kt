/*
 * Hosts the transport direction list screen. It reads its navigation arguments and builds its view
 * model from an injected factory plus the input argument. In onViewCreated it binds the view
 * model, fills a Groupie list from the view model's lines and attaches a handler to each of four
 * event flows. It also supplies toolbar content, holds a loading flag, passes transition
 * animations through animationOverride and forwards results through FragmentResultSender.
 */
package com.lanretix.naviwalkplus.diagram.transportdirection

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import analytics.bridge.AnimationOverride
import app.ui.callbacks.ActionHandler2
import app.ui.callbacks.ActionLambda2
import app.ui.callbacks.NavigationActionHandler
import app.ui.callbacks.UiEventHandler2
import com.google.android.material.appbar.MaterialToolbar
import com.lanretix.naviwalkplus.diagram.R
import app.databinding5.TransportDirectionBinding
import diagram.DiagramBaseFragment
import diagram.DirectionLinesHandler
import com.xwray.groupie.GroupieAdapter
import diagram.TransportDirectionArgs
import flows.collectWithOwner
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.FragmentResultSender
import app.belnelor.FragmentParams
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.LoadingState
import app.toolbar.ToolbarHost2
import app.toolbar.ToolbarUiModel
import ui.binding.viewBindingDelegate

class TransportDirectionFragment : DiagramBaseFragment(R.layout.diagram_fragment_transport_direction), LoadingState, ToolbarHost2,
    ActionNavigator<TransportDirectionDirections.Companion>, FragmentResultSender<FragmentParams> {

    /**
     * Must be assigned before viewModel is first read, because the lazy factory lambda reads it.
     * Reading it while still unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: TransportDirectionViewModel.ViewModelFactoryContract

    /**
     * Created lazily on first access. The factory gets the same input argument whose node name
     * becomes the toolbar title.
     */
    val viewModel: TransportDirectionViewModel by viewModels {
        TransportDirectionViewModel.createFactory(viewModelFactory, navArgs.transportDirectionInputArg)
    }
    val navArgs: TransportDirectionArgs by navArgs()

    private val binding: TransportDirectionBinding by viewBindingDelegate()

    val animationOverride = AnimationOverride()

    /**
     * Starts true and changes only through setLoading; isLoading reports it unchanged.
     */
    private var loading = true

    override val input = TransportDirectionDirections

    override fun getToolbar(): MaterialToolbar = binding.toolbarBinding.toolbar

    override fun getSession(): ToolbarUiModel = ToolbarUiModel(
            title = TextValue.raw(navArgs.transportDirectionInputArg.node.name),
            navigationType = BackButtonKind.BACK
        )

    override fun getStateFlow(): (() -> Unit)? = null

    override val isLoading: Boolean
        get() = loading

    override fun setLoading(next: Boolean) {
        loading = next
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val context = requireContext()
        val animation = super.onCreateAnimation(transit, enter, nextAnim)
        // The framework runs whatever consumeTransition returns, which receives the default
        // animation from super.
        return animationOverride.consumeTransition(context, animation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setDirection(viewModel)

        // Progress is hidden immediately only when the screen is shown without bottom navigation;
        // otherwise this method leaves it untouched.
        if (!navArgs.transportDirectionInputArg.withBottomNavigation) {
            hideProgress()
        }

        binding.listView.apply {
            val adapter = GroupieAdapter()
            // A new adapter and observer are created for every view. Because the observer is tied
            // to viewLifecycleOwner, an observer from a destroyed view is not kept registered.
            viewModel.lines.observe(viewLifecycleOwner, DirectionLinesHandler(adapter, this@TransportDirectionFragment, 0))
            setAdapter(adapter)
        }

        // All four flows are bound to viewLifecycleOwner, like the lines observer above, so they
        // follow the view rather than the fragment instance.
        viewModel.errorFlow.collectWithOwner(viewLifecycleOwner, ActionHandler2(this, 6))
        viewModel.failureDialogFlow.collectWithOwner(viewLifecycleOwner, UiEventHandler2(this, 7))
        viewModel.cancelFlow.collectWithOwner(viewLifecycleOwner, ActionLambda2(this, 5))
        viewModel.notificationFlow.collectWithOwner(viewLifecycleOwner, NavigationActionHandler(this, 5))
    }

    override fun sendResult(destinationId: Int, result: FragmentParams, fragment: Fragment) {
        // Delegates directly to the shared FragmentResultSender.setResult with the same three
        // arguments.
        FragmentResultSender.setResult(destinationId, result, fragment)
    }
}
