/*
 * Compass widget that gives its base class a view model obtained by field injection: init fetches
 * the view's component, casts it to the compass injector and fills viewModel, which
 * createViewModel returns.
 */
package com.lanretix.naviwalkplus.mapui.widget.compass

import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import android.content.Context
import android.util.AttributeSet
import app.mapui.compass.AbstractCompassView
import app.mapui.compass.CompassViewInjector
import app.mapui.compass.AbstractCompassViewModel
import app.mapui.compass.CompassViewModelImpl

class CompassView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : AbstractCompassView(context, attrs, 0), GeneratedComponentManager<Any> {

    private var componentManager: ViewComponentManager? = null

    /**
     * Guards injection so it runs only once.
     */
    private var injected = false

    lateinit var viewModel: CompassViewModelImpl

    init {
        if (!injected) {
            injected = true
            (generatedComponent() as CompassViewInjector).injectCompassView(this)
        }
    }

    override fun createViewModel(): AbstractCompassViewModel {
        return viewModel
    }

    /**
     * Builds the Hilt ViewComponentManager on the first call and reuses it after that; false means
     * no fragment bindings are requested.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            componentManager = ViewComponentManager(this, false)
        }
        return componentManager!!.generatedComponent()
    }
}
