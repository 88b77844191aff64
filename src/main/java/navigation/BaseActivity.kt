package navigation

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.internal.GeneratedComponentManager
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
}
