package app.toolbar

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.navigation.sharedflow.NavigationSharedViewModel

/**
 * A screen with a loading flag that is switched together with the activity-scoped
 * [NavigationSharedViewModel].
 */
interface LoadingState {

    /**
     * Implemented by the screen; both helpers below call it first, before touching the shared view
     * model.
     */
    fun setLoading(loading: Boolean)

    /** True while the screen is considered in loading state. */
    val isLoading: Boolean

    fun Fragment.showProgress() {
        setLoading(loading = true)
        // Resolved from the activity's scope, so every fragment in the same activity gets the same
        // instance.
        val sharedViewModel: NavigationSharedViewModel by activityViewModels()
        sharedViewModel.setBottomTabVisible(true)
    }

    fun Fragment.hideProgress() {
        setLoading(loading = false)
        val sharedViewModel: NavigationSharedViewModel by activityViewModels()
        sharedViewModel.setBottomTabVisible(false)
    }
}
