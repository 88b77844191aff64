/*
 * When invoked as a zero-argument function, replays the view-created, started and resumed
 * lifecycle callbacks, in that order, for one fragment.
 */
package app.nav

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lanretix.naviwalkplus.MainActivity

/**
 * 指定したフラグメントに対して onFragmentViewCreated / onFragmentStarted / onFragmentResumed を
 * 順に呼び出すためのラムダです。
 */
internal class FragmentCallbackInvoker(
    lifecycleCallbacks: FragmentManager.FragmentLifecycleCallbacks,
    private val fragmentManager: FragmentManager,
    private val fragment: Fragment
) : Function0<Unit> {
    private val lifecycleCallbacks: FragmentManager.FragmentLifecycleCallbacks = lifecycleCallbacks

    override fun invoke() {
        // requireView throws if the fragment has no view yet, and null is passed as the saved
        // state.
        lifecycleCallbacks.onFragmentViewCreated(fragmentManager, fragment, fragment.requireView(), null)
        lifecycleCallbacks.onFragmentStarted(fragmentManager, fragment)
        lifecycleCallbacks.onFragmentResumed(fragmentManager, fragment)
    }
}
