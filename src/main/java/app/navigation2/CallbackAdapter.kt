package app.navigation2

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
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
        // WorkDatabase's own open helper: the given name and callback, no backup directory, data
        // loss allowed on recovery.
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(callback as Context)
                .name(configuration.name)
                .callback(configuration.callback)
                .noBackupDirectory(true)
                .allowDataLossOnRecovery(true)
                .build(),
        )

    /**
     * Valid only when callback holds a one-argument function. Its return value is ignored.
     */
    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val function = callback as (Any?) -> Any?
        function.invoke(result)
    }
}
