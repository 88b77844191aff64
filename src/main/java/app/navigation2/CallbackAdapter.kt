package app.navigation2

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.work.impl.WorkDatabase
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Passes a success result to the function in [callback], or creates the work database helper
 * with the [Context] held in [callback].
 */
class CallbackAdapter(
    @JvmField val callback: Any?
) : OnSuccessListener<Any?>, SupportSQLiteOpenHelper.Factory {
    /**
     * Valid only when callback holds a Context.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        WorkDatabase.Companion.a(callback as Context, configuration)

    /**
     * Valid only when callback holds a one-argument function. Its return value is ignored.
     */
    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val function = callback as (Any?) -> Any?
        function.invoke(result)
    }
}
