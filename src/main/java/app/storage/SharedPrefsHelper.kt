/*
 * Opens the SharedPreferences file of the given name with Context.MODE_PRIVATE, through the given
 * context.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences

object SharedPrefsHelper {
    fun getPreferences(context: Context, name: String): SharedPreferences {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }
}
