/*
 * Bridges five callback interfaces onto one wrapped object: each override casts target to the type
 * it needs and delegates to it. So an instance only works through the interface that matches what
 * it wraps, and any other call fails with ClassCastException. Only accept holds real logic,
 * updating install-tracking state on an InstallState from an in-app message event.
 */
@file:Suppress("INVISIBLE_REFERENCE") // compose ui-graphics' DoubleFunction is internal

package adapters

import android.view.ViewConfiguration
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.core.util.Supplier
import app.util.json.JsonHelper
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.inappmessaging.FirebaseInAppMessagingRegistrar
import event.InAppMessageEvent
import io.reactivex.functions.Consumer
import install.InstallState
import message.ChatMessage

// Forwards each callback to the single wrapped target object.
class ListenerAdapter(
    private val target: Any?
) : com.google.firebase.components.ComponentFactory<Any?>,
    DoubleFunction,
    Supplier<Int>,
    Consumer<Any?>,
    OnSuccessListener<Any?> {

    /**
     * Does nothing once the device is marked as a test device; otherwise it counts launches while
     * the fresh-install flag is set, then scans the event's chat messages for a test-device
     * marker.
     */
    override fun accept(value: Any?) {
        val event = value as InAppMessageEvent
        val installState = target as InstallState
        if (installState.testDeviceSet) {
            return
        }

        // Was the app opened from a fresh install?
        if (installState.freshInstall) {
            installState.launchCount++
            if (installState.launchCount >= 5) {
                installState.setFreshInstall(false)
                installState.logger.setUserProperty("fresh_install", false)
            }
        }
        val it = event.getChatMessages().iterator()
        while (it.hasNext()) {
            if ((it.next() as ChatMessage).isTestDevice()) {
                installState.setTestDeviceSet(true)
                installState.logger.setUserProperty("test_device", true)
                JsonHelper.logInfo("Setting this device as a test device")
                // Stops at the first test-device message; the flag set here makes every later
                // accept return at the guard above.
                break
            }
        }
    }

    override fun create(container: com.google.firebase.components.ComponentContainer): Any? =
        (target as FirebaseInAppMessagingRegistrar).providesFirebaseInAppMessaging(container)

    override fun get(): Int = (target as ViewConfiguration).scaledMaximumFlingVelocity

    override fun invoke(value: Double): Double = (target as Rgb).oetf(value)

    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        (target as (Any?) -> Any?).invoke(result)
    }
}
