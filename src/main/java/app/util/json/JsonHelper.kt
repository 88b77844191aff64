/*
 * Groups helpers that share no state: an ease-out curve, a stack trace trimmer that collapses
 * repeated frame cycles, JSON-format checks for serializers, a dispatcher for coroutine
 * exceptions, a non-empty JSON string test, level-gated logging under one tag, unwrapping of
 * completed coroutine results and a conversion to a geofence source. The file-wide suppression
 * gives access to internal coroutines members such as CompletedExceptionally and
 * platformExceptionHandlers.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.util.json

import app.geo.ValueCalculator
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy
import android.util.Log
import transfer.alarm.LocationEvtaTecStation
import geofence.GeofenceSource
import com.lanretix.naviwalkplus.domainmodel.unit.Distance
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.platformExceptionHandlers
import kotlin.coroutines.CoroutineContext

class JsonHelper : StackTraceTrimmingStrategy, ValueCalculator {

    /**
     * Example: elapsed 5 of duration 10 gives progress 0.5, and (0.5 - 2) * -0.5 = 0.75. At
     * progress 1 the result is 1. A zero duration makes the division produce NaN or infinity.
     */
    override fun calculate(elapsed: Float, duration: Float): Double {
        // Quadratic ease-out of the elapsed fraction.
        val progress = elapsed.toDouble() / duration
        return (progress - 2.0) * (-1.0 * progress) + 0.0
    }

    @Suppress("UNCHECKED_CAST")
    override fun getTrimmedStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Collapses repeated runs of frames, keeping only a limited number of repeats.
        val lastIndex = HashMap<StackTraceElement, Int>()
        // Trimming only removes frames, so count never exceeds elements.size and the buffer never
        // overflows.
        val buffer = arrayOfNulls<StackTraceElement>(elements.size)
        var repetitions = 1
        var count = 0
        var index = 0
        while (index < elements.size) {
            val element = elements[index]
            // lastIndex keeps the latest position of each frame. A hit means a cycle of length
            // index - previous may start here. Example: for frames A B A B, at index 2 previous is
            // 0 and length is 2. Frames 2..3 match frames 0..1, so the pair is copied and index
            // jumps to 4.
            val previous = lastIndex[element]
            var next = index
            var repeated = false
            if (previous != null) {
                val length = index - previous
                if (index + length <= elements.size) {
                    var offset = 0
                    while (offset < length && elements[previous + offset] == elements[index + offset]) {
                        offset++
                    }
                    repeated = offset >= length
                }
                if (repeated) {
                    // After a cycle's first occurrence, up to 9 repeats are copied. Later repeats
                    // are skipped but still move index forward, so those frames are dropped.
                    if (repetitions < 10) {
                        System.arraycopy(elements, index, buffer, count, length)
                        count += length
                        repetitions++
                    }
                    // next lands on the cycle's last frame, so index = next + 1 resumes right
                    // after the cycle.
                    next = length - 1 + index
                }
            }
            if (!repeated) {
                buffer[count] = elements[index]
                count++
                repetitions = 1
            }
            lastIndex[element] = index
            index = next + 1
        }
        val trimmed = buffer.copyOfRange(0, count)
        // The original array is returned when nothing was removed. Otherwise the copy is returned,
        // and every one of its slots is filled.
        return if (count < elements.size) {
            trimmed as Array<StackTraceElement>
        } else {
            elements
        }
    }

    companion object {

        @JvmStatic
        fun Encoder.requireJsonEncoder() {
            // This only checks the type and returns nothing, so a caller must cast again to use
            // the JsonEncoder.
            if ((this as? JsonEncoder) == null) throw IllegalStateException(
                "This serializer can be used only with Json format." +
                        "Expected Encoder to be JsonEncoder, got ${this::class}"
            )
        }

        @JvmStatic
        fun Decoder.requireJsonDecoder(): JsonDecoder {
            return this as? JsonDecoder ?: throw IllegalStateException(
                "This serializer can be used only with Json format." +
                        "Expected Decoder to be JsonDecoder, got ${this::class}"
            )
        }

        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, e: Throwable) {
            // Every platform handler runs. A handler that throws is reported to the thread's handler
            // and the loop goes on.
            for (handler in platformExceptionHandlers) {
                try {
                    handler.handleException(context, e)
                } catch (t: Throwable) {
                    // When a handler rethrows the same exception, that exception is reported
                    // unchanged. Any other failure wraps the handler's throwable, with e attached
                    // as suppressed.
                    val result = if (e === t) {
                        e
                    } else {
                        RuntimeException("Exception while trying to handle coroutine exception", t).apply {
                            addSuppressed(e)
                        }
                    }
                    val currentThread = Thread.currentThread()
                    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, result)
                }
            }
            // Attach the context for diagnostics, then hand over to the thread's handler.
            try {
                // Any failure while attaching is swallowed, so the final report below still
                // happens.
                e.addSuppressed(DiagnosticCoroutineContextException(context))
            } catch (t: Throwable) {
            }
            val currentThread = Thread.currentThread()
            currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, e)
        }

        @JvmStatic
        fun hasNonEmptyString(jsonObject: JsonObject, key: String): Boolean {
            // True only when the key maps to a primitive with non-empty content. A JSON null, an
            // object or an array gives false.
            return if (jsonObject.containsKey(key)) {
                (jsonObject[key] as? JsonPrimitive)?.contentOrNull?.isNotEmpty() ?: false
            } else {
                false
            }
        }

        @JvmStatic
        fun logDebug(s: String) {
            // Debug and info lines are written only when the tag is loggable at that level.
            // Warnings are always written.
            if (Log.isLoggable("FIAM.Headless", Log.DEBUG))
                Log.d("FIAM.Headless", s)
        }

        @JvmStatic
        fun logInfo(s: String) {
            if (Log.isLoggable("FIAM.Headless", Log.INFO))
                Log.i("FIAM.Headless", s)
        }

        @JvmStatic
        fun logWarning(s: String) {
            Log.w("FIAM.Headless", s)
        }

        /**
         * A CompletedExceptionally becomes a failure carrying its cause. Any other value, null
         * included, goes through an unchecked cast to T, so a wrong T is not caught here.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> unwrapResultValue(value: Any?): Result<T> =
            if (value is CompletedExceptionally) Result.failure(value.cause) else Result.success(value as T)

        /**
         * The integer radius is passed to Distance without any check.
         */
        @JvmStatic
        fun LocationEvtaTecStation.toGeofenceSource(radius: Int): GeofenceSource =
            GeofenceSource(nodeId, coordinate, Distance(radius))
    }
}
