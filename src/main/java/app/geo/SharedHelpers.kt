package app.geo

import android.net.Uri
import app.web.KnownHost
import transfer.alarm.LocationEvtaTecStation
import com.lanretix.naviwalkplus.domainmodel.diagram.sydelia.SydeLiaItem
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import me.j
import we.B_2
import we.C

class SharedHelpers : ValueCalculator {

    override fun calculate(elapsed: Float, duration: Float): Double {
        // The division happens in Float; only the result is widened to Double.
        return 1.0 * elapsed / duration + 0.0
    }

    companion object {

        /**
         * The message is formatted only when the check fails; the failure is an
         * IllegalStateException.
         */
        fun checkArgument(expression: Boolean, message: String, vararg args: Any?) {
            check(expression) { String.format(message, *args) }
        }

        fun <T : Enum<T>> buildEnumDescriptor(
            name: String,
            entries: Array<T>,
            elementNames: Array<String?>,
            elementAnnotations: Array<Array<Annotation>?>
        ): C<T> {
            val serialDescriptor = B_2(name, entries.size)
            entries.forEachIndexed { i, enumField ->
                val filed = elementNames.getOrNull(i) ?: enumField.name
                serialDescriptor.j(filed, false)
                // Elements with no annotation array get no annotation list at all.
                elementAnnotations.getOrNull(i)?.let {
                    for (annotation in it) {
                        // Annotation list of the current element is created on first use
                        val annotationLists = serialDescriptor.f
                        val list = annotationLists[serialDescriptor.d_3]
                            ?: ArrayList<Annotation>(1).also { created ->
                                annotationLists[serialDescriptor.d_3] = created
                            }
                        list.add(annotation)
                    }
                }
            }
            // Unlike newEnumDescriptor, this result carries the built element descriptor.
            return C(name, entries).apply {
                b = serialDescriptor
            }
        }

        fun <T : Enum<T>> newEnumDescriptor(name: String, entries: Array<T>): C<T> {
            return C(name, entries)
        }

        /**
         * find() accepts a match anywhere in the host; a null host gives false.
         */
        fun Uri.isKnownHost() = host?.let { host ->
            KnownHost.values()
                .map { it.pattern }
                .any { Pattern.compile(it).matcher(host).find() }
        } ?: false

        fun <R, T> runSuspendBlocking(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
            try {
                j.a(
                    block.createCoroutineUnintercepted(receiver, completion).intercepted(),
                    Result.success(Unit),
                    null
                )
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

        fun toSydeLiaModel(item: SydeLiaItem): LocationEvtaTecStation? {
            // Items without a coordinate yield null rather than a station.
            val coord = item.coord ?: return null
            return LocationEvtaTecStation(item.nodeId, item.stationName, coord)
        }
    }
}
