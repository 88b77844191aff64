package util

import android.content.Context
import java.io.Closeable
import java.io.File

object Utils {
    /**
     * The app's cache directory, created first if it is missing.
     */
    fun cacheDirectory(context: Context): File = context.cacheDir.apply { mkdirs() }

    /**
     * Closes and drops a checked failure; a runtime exception still goes to the caller.
     */
    fun closeQuietly(closeable: Closeable) {
        try {
            closeable.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (_: Exception) {
        }
    }
}
