package hooks

import navigation.NavigationActivity
import navigation.NavigationComponent

/**
 * Fills a widget settings activity's injected factories from its component as soon as the
 * activity has a context, before onCreate runs.
 */
class ActivityHook(activity: NavigationActivity) {
    init {
        activity.addOnContextAvailableListener {
            (activity.generatedComponent() as NavigationComponent).injectComponent(activity)
        }
    }
}
