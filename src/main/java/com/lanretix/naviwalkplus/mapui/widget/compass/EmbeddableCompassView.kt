package com.lanretix.naviwalkplus.mapui.widget.compass

import Vc.i
import Yc.b_2
import android.content.Context
import android.util.AttributeSet
import app.mapui.compass.AbstractCompassView
import app.mapui.compass.CompassViewModel
import app.mapui.compass.CompassViewModelImpl2
import app.mapui.compass.EmbeddableCompassViewInjector

class EmbeddableCompassView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : AbstractCompassView(context, attrs, 0), b_2 {
    private var componentManager: i? = null

    private var injected = false

    lateinit var viewModel: CompassViewModelImpl2

    init {
        // The flag limits injection to one call per instance. viewModel must be assigned before
        // createViewModel reads it, since it is lateinit.
        if (!injected) {
            injected = true
            (j() as EmbeddableCompassViewInjector).injectEmbeddableCompassView(this)
        }
    }

    override fun createViewModel(): CompassViewModel {
        return viewModel
    }

    /**
     * Creates the component manager on the first call and reuses it on later calls.
     */
    override fun j(): Any {
        if (componentManager == null) {
            componentManager = i(this)
        }
        return componentManager!!.j()
    }
}
