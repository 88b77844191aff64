package com.lanretix.naviwalkplus.mapui.widget.compass

import Vc.i
import Yc.b_2
import android.content.Context
import android.util.AttributeSet
import app.mapui.compass.AbstractCompassView
import app.mapui.compass.CompassViewInjector
import app.mapui.compass.CompassViewModel
import app.mapui.compass.CompassViewModelImpl

class CompassView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : AbstractCompassView(context, attrs, 0), b_2 {

    private var componentManager: i? = null

    private var injected = false

    lateinit var viewModel: CompassViewModelImpl

    init {
        // The flag limits injection to one call per instance. viewModel must be assigned before
        // createViewModel reads it.
        if (!injected) {
            injected = true
            (j() as CompassViewInjector).injectCompassView(this)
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
