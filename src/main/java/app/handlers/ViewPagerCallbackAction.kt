/*
 * Runs one of two actions chosen by `kind`, using `target` and `extra` as that kind requires, and
 * always returns Unit. Kind 0 moves the pager to a position and gives haptic feedback. Any other
 * kind forwards a checked state, together with the string key held in `extra`, to a two-argument
 * listener.
 */
package app.handlers

import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.lanretix.naviwalkplus.route.routemap.RouteMapFragment

class ViewPagerCallbackAction(
    private val kind: Int,
    private val target: Any,
    private val extra: Any
) : Function1<Any, Any?> {
    override fun invoke(value: Any): Any? {
        when (kind) {
            0 -> {
                val position = value as Int
                val fragment = target as RouteMapFragment
                val viewPager = extra as ViewPager2
                // Setting currentItem scrolls with animation and triggers the pager's page
                // callbacks, such as the guide point selection.
                viewPager.currentItem = position
                val context = fragment.requireContext()
                // Short click feedback after switching the page
                ContextCompat.getSystemService(context, Vibrator::class.java)?.vibrate(
                    VibrationEffect.createOneShot(30L, 50)
                )
            }
            else -> {
                val isChecked = value as Boolean
                val listener = target as Function2<String, Boolean, *>
                // The listener receives the key first and the checked state second.
                listener.invoke(extra as String, isChecked)
            }
        }
        return Unit
    }
}
