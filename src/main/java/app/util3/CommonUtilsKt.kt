/*
 * Gathers standalone helpers: a null check for provided values, closing a resource while keeping
 * an earlier failure, choosing an error handler, getting the Hilt component from a context,
 * turning widget keys into color names, and lenient "%s" formatting. The functions keep no state
 * of their own, so they can be called in any order. createDefaultHandler is the only one that
 * reads a shared value, DefaultErrorHandler.instance.
 */
package app.util3

import android.content.Context
import app.handler.DefaultErrorHandler
import app.handler.ErrorHandler
import app.dranotro.AppWidgetKey
import app.wrapper.WrappedHandler
import dagger.hilt.android.internal.Contexts
import dagger.hilt.internal.GeneratedComponentManager
import java.io.Closeable
import java.util.logging.Level
import java.util.logging.Logger

/**
 * A null value throws NullPointerException, and any non-null value returns with no effect.
 */
fun checkProvidesNotNull(t: Any?) {
    if (t == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

/**
 * Closes [closeable]; when [t] is non-null, a failure while closing is added to it as suppressed.
 */
fun closeQuietly(closeable: Closeable?, t: Throwable?) {
    if (closeable === null) {
        return
    }
    // With no earlier throwable, a failure while closing reaches the caller unchanged.
    if (t === null) {
        closeable.close()
        return
    }
    // Otherwise a close failure is attached to t, so t stays the throwable the caller reports.
    try {
        closeable.close()
    } catch (th: Throwable) {
        t.addSuppressed(th)
    }
}

/**
 * @return a new `DefaultErrorHandler()` if its instance is not set, otherwise a `WrappedHandler(1)`
 */
fun createDefaultHandler(): ErrorHandler {
    return if (DefaultErrorHandler.instance === null) DefaultErrorHandler() else WrappedHandler(1)
}

/**
 * Returns the generated component of the application behind context, and throws
 * IllegalArgumentException if that application is not a GeneratedComponentManager.
 */
fun getEntryPoint(context: Context): Any? {
    val application = Contexts.getApplication(context.applicationContext)
    if (application !is GeneratedComponentManager<*>) {
        throw IllegalArgumentException(
            "Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. Found: " + application.javaClass
        )
    }
    val result: Any? = application.generatedComponent()
    return result
}

/**
 * Ordinals 0 to 3 map to white_1, white_2, black_1 and black_2, and any other ordinal throws
 * NoWhenBranchMatchedException.
 */
fun AppWidgetKey.toColorName(): String {
    if (ordinal != 0) {
        return if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    throw NoWhenBranchMatchedException()
                }
                "black_2"
            } else {
                "black_1"
            }
        } else {
            "white_2"
        }
    }
    return "white_1"
}

/**
 * Replaces each "%s" in [template] with the next argument; arguments left over are appended in brackets.
 */
fun formatLenient(template: String?, vararg objectArr: Any?): String {
    val templateString = template.toString()
    @Suppress("UNCHECKED_CAST")
    val args = objectArr as Array<Any?>
    // Replaces each argument with its string. A null becomes "null", and if toString throws, the
    // argument becomes a placeholder with the class name and identity hash, and a warning is
    // logged.
    for (index in args.indices) {
        val obj = args[index]
        val str: String
        if (obj == null) {
            str = "null"
        } else {
            str = try {
                obj.toString()
            } catch (e: Exception) {
                val hexString: String =
                    Integer.toHexString(System.identityHashCode(obj))
                val objectToString = obj.javaClass.name + '@' + hexString
                Logger.getLogger("com.google.common.base.Strings").log(
                    Level.WARNING,
                    "Exception during lenientFormat for $objectToString",
                    e
                )
                "<" + objectToString + " threw " + e.javaClass.name + ">"
            }
        }
        args[index] = str
    }
    // Reserves about 16 characters per argument beyond the template length.
    val sb = StringBuilder(templateString.length + (args.size * 16))
    var templateStart = 0
    var i = 0
    // Each pass fills one %s. For example, "a%sb" with x and y gives "axb", and then " [y]" is
    // added for the argument left over.
    while (i < args.size) {
        val indexOf = templateString.indexOf("%s", templateStart)
        if (indexOf == -1) {
            break
        }
        sb.append(templateString, templateStart, indexOf)
        sb.append(args[i])
        templateStart = indexOf + 2
        i++
    }
    // Copies the rest of the template, including any %s left when the arguments ran out.
    sb.append(templateString, templateStart, templateString.length)
    if (i < args.size) {
        sb.append(" [")
        sb.append(args[i])
        i++
        while (i < args.size) {
            sb.append(", ")
            sb.append(args[i])
            i++
        }
        sb.append(']')
    }
    return sb.toString()
}
