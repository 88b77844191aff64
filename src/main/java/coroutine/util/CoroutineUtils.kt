/*
 * Gathers static helpers for coroutine jobs, numeric and string bucketing, and serial descriptor
 * hashing, all exposed to Java through @JvmStatic or @JvmField on the companion object. The job
 * helpers look up the Job element of a coroutine context and treat a missing Job differently:
 * cancelJob and ensureActive do nothing, isJobActive reports true, and requireJob fails. The other
 * helpers keep no state and share none with each other, so they can be called in any order.
 */
package coroutine.util

import android.text.TextUtils
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import app.util3.formatLenient
import errors.ConditionFailedException
import java.util.Arrays
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CompletionHandler
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.elementDescriptors

open class CoroutineUtils {
    companion object {
        @JvmField
        var instance: CoroutineUtils? = null

        @JvmField
        var strings: Array<String>? = null

        @JvmStatic
        fun createJob(): CompletableJob {
            // Passing null gives a root job with no parent, so cancelling it never cancels any
            // other job.
            return Job(null)
        }

        @JvmStatic
        fun cancelJob(context: kotlin.coroutines.CoroutineContext, cause: CancellationException) {
            // A context without a Job makes this a silent no-op rather than an error.
            val job = context.get(Job)
            if (job != null) {
                job.cancel(cause)
            }
        }

        @JvmStatic
        suspend fun cancelAndJoin(job: Job) {
            // Cancel comes before join so that join waits for the job to finish its cancellation
            // rather than for normal completion.
            job.cancel(null)
            job.join()
        }

        @JvmStatic
        fun ensureActive(context: kotlin.coroutines.CoroutineContext) {
            val job = context.get(Job)
            // A context without a Job never throws here, and neither does an active job.
            if (job != null && !job.isActive) {
                @OptIn(InternalCoroutinesApi::class)
                throw job.getCancellationException()
            }
        }

        @JvmStatic
        fun toSpeedLevel(type: Float): Int {
            // The float is truncated toward zero first, so 9.7 becomes 9 and maps to 0, and 2.99
            // maps to -3. The value 15, anything above 24 and any negative below -0.99 fall
            // through to the else branch and give 3.
            when (type.toInt()) {
                0, 1, 2->{
                    return -3
                }
                3 -> {
                    return -2
                }
                4, 5, 6, 7 -> {
                    return -1
                }
                8, 9 -> {
                    return 0
                }
                10, 11 -> {
                    return 1
                }
                12, 13,14 -> {
                    return 2
                }
                16 -> {
                    return 3
                }
                17,18,19, 20, 21, 22, 23, 24 -> {
                    return 4
                }
                else -> {
                    return 3;
                }
            }
        }

        @JvmStatic
        fun requireJob(context: kotlin.coroutines.CoroutineContext): Job {
            // Unlike the other lookups, a missing Job throws IllegalStateException with the
            // context in the message.
            return context.get(Job) ?: error("Current context doesn't contain Job in it: $context")
        }

        @JvmStatic
        fun poiId(poi: Poi): String {
            return poi.id
        }

        @JvmStatic
        fun addTruncatedPrefixes(values: Array<String>, prefixLength: Int, prefixes: ArrayList<String>) {
            // Empty strings are skipped, and so is any string shorter than the prefix width chosen
            // by prefixLength.
            for (str in values) {
                if (!TextUtils.isEmpty(str)) {
                    var substring: String? = null
                    // prefixLength 0 or 1 takes 6 characters, 2 takes 8, and 3 or 4 takes 10. Any
                    // other value adds nothing; for example, "ABCDEFGH12" with prefixLength 2 adds
                    // "ABCDEFGH".
                    if (prefixLength != 0 && prefixLength != 1) {
                        if (prefixLength != 2) {
                            if ((prefixLength == 3 || prefixLength == 4) && str.length >= 10) {
                                substring = str.substring(0, 10)
                            }
                        } else if (str.length >= 8) {
                            substring = str.substring(0, 8)
                        }
                    } else if (str.length >= 6) {
                        substring = str.substring(0, 6)
                    }
                    // The contains check keeps each prefix once in the output list, even across
                    // earlier calls that reused the same list.
                    if (substring != null && !TextUtils.isEmpty(substring) && !prefixes.contains(substring)) {
                        prefixes.add(substring)
                    }
                }
            }
        }

        @JvmStatic
        fun descriptorHash(serialDescriptor: SerialDescriptor, typeParams: Array<SerialDescriptor>): Int {
            // Uses the usual 31-multiplier scheme over four parts in order: serial name, type
            // parameters, element names and element kinds. Two descriptors hash the same only if
            // all four agree.
            var result = serialDescriptor.serialName.hashCode()
            result = 31 * result + Arrays.hashCode(typeParams)
            val namesIterator: Iterator<SerialDescriptor> = serialDescriptor.elementDescriptors.iterator()
            var namesHash = 1
            while (namesIterator.hasNext()) {
                namesHash = 31 * namesHash + namesIterator.next().serialName.hashCode()
            }
            // A second pass over the same elements is used to fold in their kinds separately from
            // their names.
            val kindsIterator: Iterator<SerialDescriptor> = serialDescriptor.elementDescriptors.iterator()
            var kindsHash = 1
            while (kindsIterator.hasNext()) {
                val kind = kindsIterator.next().kind
                kindsHash = 31 * kindsHash + kind.hashCode()
            }
            result = 31 * result + namesHash
            result = 31 * result + kindsHash
            return result
        }

        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun invokeOnCompletionHandle(job: Job, onCancelling: Boolean,
            handler: CompletionHandler, mask: Int): DisposableHandle {
            var cancelling = onCancelling
            var invokeImmediately = false
            // Bit 1 forces onCancelling off whatever the caller passed. Bit 2 turns on immediate
            // invocation for a job that is already complete. For example, mask 3 does both, and
            // mask 0 keeps onCancelling and leaves invokeImmediately false.
            if ((mask and 1) != 0) {
                cancelling = false
            }
            if ((mask and 2) != 0) {
                invokeImmediately = true
            }
            return job.invokeOnCompletion(cancelling, invokeImmediately, handler)
        }

        @JvmStatic
        fun isJobActive(context: kotlin.coroutines.CoroutineContext): Boolean {
            // With no Job in the context, the caller's work is treated as active.
            return context.get(Job)?.isActive ?: true
        }

        @JvmStatic
        fun checkCondition(message: String, condition: Boolean, arg: Any?) {
            if (!condition) {
                // The message is formatted with arg only when the condition fails, so a passing
                // check does no formatting work.
                throw ConditionFailedException(formatLenient(message, arg))
            }
        }
    }
}
