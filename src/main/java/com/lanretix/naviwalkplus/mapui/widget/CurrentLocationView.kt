/*
 * Location widget that inflates its bound layout and injects its view model at construction. While
 * attached, it ties the binding to the view tree's lifecycle owner and collects the map
 * repository's route flow into the view model. Each attach starts one collection job, and the
 * matching detach cancels it.
 */
package com.lanretix.naviwalkplus.mapui.widget

import kotlinx.coroutines.flow.launchIn
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.currentlocation.CurrentLocationCollector
import app.currentlocation.CurrentLocationLayout
import app.currentlocation.CurrentLocationViewInjector
import app.currentlocation.CurrentLocationViewModelData
import app.startup.flow.CollectFlowHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import layoutbinding.CurrentLocationBinding
import app.flow5.MapOperator
import app.map3.LocationMode
import kotlinx.coroutines.flow.Flow

class CurrentLocationView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    CurrentLocationLayout(context, attrs, 0) {
    private val binding: CurrentLocationBinding
    private var collectJob: Job? = null

    init {
        if (!injected) {
            injected = true
            (generatedComponent() as CurrentLocationViewInjector).injectView(this)
        }
        val inflater = LayoutInflater.from(context)
        binding = CurrentLocationBinding.inflate(inflater, this, true)
    }

    /**
     * Set by injectView in init; setupViewModel reads it on attach, and reading it unset throws.
     */
    lateinit var viewModel: CurrentLocationViewModelData

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // With no lifecycle owner, nothing is bound or collected and collectJob stays null, so
        // detach's cancel is skipped.
        val owner = findViewTreeLifecycleOwner() ?: return

        binding.setLifecycleOwner(owner)
        setupViewModel(owner.lifecycleScope)
    }

    override fun onDetachedFromWindow() {
        collectJob?.cancel()
        collectJob = null
        super.onDetachedFromWindow()
    }

    private fun setupViewModel(scope: CoroutineScope) {
        binding.setViewModel(viewModel)
        // Feeds the current location into the view model while the scope is active
        val operator = viewModel.mapOperator as MapOperator
        // launchIn returns the Job kept for onDetachedFromWindow, and lifecycleScope also cancels
        // it when the owner is destroyed.
        collectJob = (CollectFlowHelper(operator.mapRepository.routeFlow() as Flow<LocationMode>, CurrentLocationCollector(viewModel, null), 2)).launchIn(scope)
    }
}
