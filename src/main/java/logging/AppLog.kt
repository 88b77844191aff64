package logging

import android.util.Log

/**
 * The app's logger for the guidance and navigation code: tags are the simple names of the logging
 * classes, messages go to logcat.
 */
object AppLog {

    @JvmStatic
    fun tagOf(cls: Class<*>): String = cls.simpleName

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String, error: Throwable) {
        Log.e(tag, message, error)
    }
}
