/*
 * Shows a confirmation screen for one POI taken from the navigation arguments, with a map centred
 * on it. The view model is built lazily from the injected factory and that argument, then bound to
 * the layout. Its events and UI state are consumed only for the view's lifetime: events go to a
 * fragment event handler, and state goes to the list adapter. Results are sent back through the
 * shared default sender.
 */
package com.lanretix.naviwalkplus.poi.result

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.lanretix.naviwalkplus.poi.R
import app.databinding.ResultPoiBinding
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.BelneLorResultValue
import dagger.hilt.android.AndroidEntryPoint
import flows.collectWithOwner
import javax.inject.Inject
import com.xwray.groupie.GroupieAdapter as FastAdapterImpl
import app.billing.DispatchingFunction
import app.routesummary.FragmentEventHandler
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.FragmentResultSender
import app.poi.detail.PoiDetailConfirmFragmentArgs
import app.poi.detail.PoiDetailConfirmFragmentBase
import app.toolbar.ToolbarHost
import analytics.bridge.AnimationOverride
import ui.binding.viewBindingDelegate

@AndroidEntryPoint
class PoiDetailConfirmFragment:
    PoiDetailConfirmFragmentBase(R.layout.poi_fragment_detail_confirm),
    ToolbarHost,
    ActionNavigator<PoiResultDirections2.Companion>,
    FragmentResultSender<BelneLorResultValue> {
    /**
     * Returned as the navigator input, so navigation actions come from this companion's
     * directions.
     */
    val companion = PoiResultDirections2.Companion

    private val argsLazy by navArgs<PoiDetailConfirmFragmentArgs>()

    val binding: ResultPoiBinding by viewBindingDelegate()

    @Inject
    lateinit var viewModelFactory: PoiDetailConfirmViewModel.PoiDetailConfirmFactoryContract

    /**
     * The lambda runs on first access to viewModel, so the Hilt-injected factory and the
     * navigation arguments must already be in place.
     */
    val viewModel: PoiDetailConfirmViewModel by viewModels {
        PoiDetailConfirmViewModel.createFactory(viewModelFactory, argsLazy.inputArg);
    }

    val animationHelper = AnimationOverride()

    override val input: PoiResultDirections2.Companion
        get() = companion

    override fun sendResult(destinationId: Int, result: BelneLorResultValue, fragment: Fragment) =
        FragmentResultSender.FragmentResultSenderDefaults.setResult(destinationId, result, fragment)

    override fun onCreateAnimation(
        transit: Int,
        enter: Boolean,
        nextAnim: Int
    ): Animation? {
        // requireContext throws when the fragment is detached. The superclass animation, which may
        // be null, is passed unchanged to the helper along with the context.
        return requireContext().run {
            super.onCreateAnimation(transit, enter, nextAnim)
                .let { animationHelper.consumeTransition(this, it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            viewModel = this@PoiDetailConfirmFragment.viewModel

            // Collection is bound to the view lifecycle, so events stop when the view is
            // destroyed; each event goes to the fragment's event handler.
            this@PoiDetailConfirmFragment.viewModel.events
                .collectWithOwner(viewLifecycleOwner) { event ->
                    FragmentEventHandler(this@PoiDetailConfirmFragment, 3)(event)
                }

            val adapter = FastAdapterImpl()

            // Each UI state goes to the dispatching function along with the single adapter created
            // above, so state updates and the list share one adapter.
            this@PoiDetailConfirmFragment.viewModel.uiState.observe(viewLifecycleOwner,Observer {
                DispatchingFunction(2, adapter, this@PoiDetailConfirmFragment)(it)
            })

            list.adapter = adapter

            // The map is attached to container for the view lifecycle, centred on the poi from
            // the input argument.
            this@PoiDetailConfirmFragment.viewModel.run{
                embeddableMapUseCase.first
                    .attachMapAndSelect(container,viewLifecycleOwner,inputArg.poi,true,true,true)
            }
        }
    }


}
