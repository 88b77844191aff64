/*
 * Provides a coroutine scope tied to the fragment's view lifecycle, and a back action that pops
 * the NavController stack without checking whether anything was popped.
 */
package app.nav

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

internal val Fragment.viewLifecycleScope: LifecycleCoroutineScope
    get() = viewLifecycleOwner.lifecycleScope

internal fun Fragment.navigateUp() {
    findNavController().popBackStack()
}
