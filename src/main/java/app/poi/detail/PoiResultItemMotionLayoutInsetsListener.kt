/*
 * Window insets listener that stores the top system-bar inset, in pixels, in the motion layout's
 * activePointerId property. It returns the insets unchanged, so nothing is consumed.
 */
package app.poi.detail

import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import com.lanretix.naviwalkplus.poi.result.PoiResultItemMotionLayout

internal class PoiResultItemMotionLayoutInsetsListener(private val motionLayout: PoiResultItemMotionLayout) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        motionLayout.activePointerId = WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.systemBars()).top
        return insets
    }
}
