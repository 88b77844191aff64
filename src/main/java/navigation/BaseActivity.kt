package navigation

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.EntryPoints
import dagger.hilt.internal.GeneratedComponentManager
import viewmodel.HiltViewModelFactory
import viewmodel.ViewModelFactories
import viewmodel2.ActivityComponentLoader

/**
 * Base of the widget settings activities: shows [contentLayoutId] and gives the activity's
 * component, loaded once on first use.
 */
abstract class BaseActivity(@LayoutRes contentLayoutId: Int) :
    AppCompatActivity(contentLayoutId),
    GeneratedComponentManager<Any> {

    private val componentManager by lazy { ActivityComponentLoader(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /** The view models come from the component, as for the app's other activities (InjectableActivity). */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            val bindings = EntryPoints.get(this, ViewModelFactories.AssistedEntryPoint::class.java).bindings
            return HiltViewModelFactory(bindings.viewModelClasses, super.defaultViewModelProviderFactory, bindings.componentManager)
        }
}
