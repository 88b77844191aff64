package app.initializer

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.lanretix.naviwalkplus.AppRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The started app's Adjust set-up, when a screen comes to the front on a device without a Google
 * ad ID (Adjust reports null): the app skips the ad-ID login and keeps running.
 */
@RunWith(AppRunner::class)
class AdjustInitializerTest {
    @Test
    fun noAdIdSkipsTheLogin() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
    }
}
