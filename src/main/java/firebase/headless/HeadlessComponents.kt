/*
 * Packs several unrelated one-method roles into one class. As a component factory it fetches a
 * container component chosen by num. As an Interpolator it maps progress through the "standard"
 * easing curve. As a Throwable consumer it logs a fixed error. The companion holds static helpers
 * that append fixed sequences of segments to a PathBuilder, plus a Compose group helper, a zero
 * check and string concatenation. Apart from num, nothing is shared between the parts.
 */
package firebase.headless

import android.util.Log
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.constraintlayout.core.state.Interpolator
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.platforminfo.UserAgentPublisher
import io.reactivex.functions.Consumer
import java.util.concurrent.ScheduledExecutorService

/**
 * Only create reads num; getInterpolation and accept behave the same for every instance.
 */
class HeadlessComponents(@JvmField val num: Int) : ComponentFactory<Any>, Interpolator, Consumer<Throwable> {

    override fun getInterpolation(f: Float): Float {
        // The curve is looked up by name on each call, and the value goes through Double and back
        // to Float.
        return Easing.getInterpolator("standard").get(f.toDouble()).toFloat()
    }

    override fun create(container: ComponentContainer): Any {
        // A num of 0 gives the user agent publisher; every other value gives the lightweight
        // ScheduledExecutorService.
        return when (num) {
            // The user agent publisher built from the library versions; its constructor is not
            // public, so the container hands out the one the common registrar built.
            0 -> container.get(UserAgentPublisher::class.java)
            else -> container.get(Qualified.qualified(Lightweight::class.java, ScheduledExecutorService::class.java))
        }
    }

    override fun accept(throwable: Throwable) {
        // Only the tag and the fixed message are written; the throwable passed in is not logged.
        Log.e("FIAM.Headless", "Rate limiter client write failure")
    }

    companion object {
        @JvmStatic
        fun appendVerticalStep(
            path: PathBuilder,
            y: Float,
            dx: Float,
            y2: Float,
        ) {
            // Absolute, relative, absolute: from (0,0) with y=5, dx=3 and y2=10 the pen visits
            // (0,5), (3,5) and then (3,10).
            path.verticalLineTo(y)
            path.horizontalLineToRelative(dx)
            path.verticalLineTo(y2)
        }

        @JvmStatic
        fun appendVerticalZigzag(
            path: PathBuilder,
            y1: Float,
            x: Float,
            y2: Float,
            dx: Float,
        ) {
            // Ends dx to the right of the absolute x, at height y2.
            path.verticalLineTo(y1)
            path.horizontalLineTo(x)
            path.verticalLineTo(y2)
            path.horizontalLineToRelative(dx)
        }

        @JvmStatic
        fun appendClosedStepPath(
            path: PathBuilder,
            y: Float,
            x1: Float,
            y1: Float,
            x2: Float,
        ): List<PathNode> {
            // close() joins back to the start of the current subpath, and the returned list is
            // every node in the builder, not only the ones appended here.
            path.verticalLineTo(y)
            path.lineTo(x1, y1)
            path.horizontalLineTo(x2)
            path.close()
            return path.nodes
        }

        @JvmStatic
        fun appendClosedZigzag(
            path: PathBuilder,
            y1: Float,
            dx1: Float,
            dy: Float,
            dx2: Float,
        ) {
            // Every move here is relative to the previous point, including the first one by y1.
            path.verticalLineToRelative(y1)
            path.horizontalLineToRelative(dx1)
            path.verticalLineToRelative(dy)
            path.horizontalLineToRelative(dx2)
            path.close()
        }

        @JvmStatic
        fun appendClosedPath(
            path: PathBuilder,
            x1: Float,
            y1: Float,
            x2: Float,
        ): List<PathNode> {
            // As in appendClosedStepPath, the returned list holds all of the builder's nodes.
            path.lineTo(x1, y1)
            path.horizontalLineTo(x2)
            path.close()
            return path.nodes
        }

        @JvmStatic
        fun appendStartStep(
            path: PathBuilder,
            moveX: Float,
            moveY: Float,
            dx: Float,
            dy: Float,
        ) {
            // moveTo starts a new subpath, so the two relative lines are measured from (moveX,
            // moveY).
            path.moveTo(moveX, moveY)
            path.horizontalLineToRelative(dx)
            path.verticalLineToRelative(dy)
        }

        @JvmStatic
        fun get(composer: Composer, key: Int): Any? {
            // Closes the replaceable group the caller has open and opens a new one keyed by key,
            // then reads that slot's remembered value; the new group stays open for the caller to
            // end.
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(key)
            return composer.rememberedValue()
        }

        @JvmStatic
        fun checkArgument(value: Int, message: String) {
            // Only zero fails; negative and positive values both pass.
            if (value == 0) {
                val exception = IllegalArgumentException(message)
                throw exception
            }
        }

        @JvmStatic
        fun concat(text: String, str: String): String {
            return StringBuilder(text).append(str).toString()
        }
    }
}
