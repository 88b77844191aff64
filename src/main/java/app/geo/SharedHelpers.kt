/*
 * Computes a linear fraction and holds static helpers: a formatted state check, kotlinx enum
 * serializer factories, Uri host matching, coroutine start-up and item-to-station mapping. The
 * file-level suppress lets internal kotlinx serialization and coroutine intrinsics be called.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.geo

import android.net.Uri
import app.web.KnownHost
import transfer.alarm.LocationEvtaTecStation
import com.lanretix.naviwalkplus.domainmodel.diagram.sydelia.SydeLiaItem
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createMarkedEnumSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

class SharedHelpers : ValueCalculator {

    override fun calculate(elapsed: Float, duration: Float): Double {
        // Elapsed 25 of 100 gives 0.25.
        return 1.0 * elapsed / duration + 0.0
    }

    companion object {

        @JvmStatic
        fun checkArgument(expression: Boolean, message: String, vararg args: Any?) {
            // A failure throws IllegalStateException, and the message is formatted only then
            // because the lambda is lazy: (false, "bad %d", 3) gives "bad 3".
            check(expression) { String.format(message, *args) }
        }

        fun <T : Enum<T>> buildEnumDescriptor(
            name: String,
            entries: Array<T>,
            elementNames: Array<String?>,
            elementAnnotations: Array<Array<Annotation>?>
        ): KSerializer<T> {
            // Elements with no name take the enum field's; unlike newEnumDescriptor, this result
            // carries the element names and annotations.
            return createMarkedEnumSerializer(name, entries, elementNames, elementAnnotations)
        }

        fun <T : Enum<T>> newEnumDescriptor(name: String, entries: Array<T>): KSerializer<T> {
            // Element names come only from the enum constants, with no annotations.
            return createSimpleEnumSerializer(name, entries)
        }

        /**
         * A null host gives false, and every pattern is compiled again on each call. find()
         * accepts a match anywhere in the host unless the pattern anchors itself.
         */
        fun Uri.isKnownHost() = host?.let { host ->
            KnownHost.values()
                .map { it.pattern }
                .any { Pattern.compile(it).matcher(host).find() }
        } ?: false

        fun <R, T> runSuspendBlocking(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
            try {
                // The coroutine is intercepted so it runs on the completion's dispatcher, and
                // resuming with Unit starts it. Its result reaches completion rather than the
                // caller.
                block.createCoroutineUnintercepted(receiver, completion).intercepted()
                    .resumeWith(Result.success(Unit))
            } catch (e: Throwable) {
                // A failure while starting reaches completion and is also rethrown to the caller.
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

        fun toSydeLiaModel(item: SydeLiaItem): LocationEvtaTecStation? {
            // Items without a coord give null rather than a station.
            val coord = item.coord ?: return null
            return LocationEvtaTecStation(item.nodeId, item.stationName, coord)
        }
    }
}
