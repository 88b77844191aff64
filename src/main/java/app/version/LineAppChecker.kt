/*
 * Reports true only when the package manager returns info for the named application.
 */
package app.version

import android.content.Context
import android.content.pm.PackageManager
import app.model.Toggleable

class LineAppChecker(private val context: Context) : Toggleable {

    override fun isEnabled(): Boolean {
        try {
            val pm = context.packageManager
            val app = if (pm != null) {
                pm.getApplicationInfo("jp.naver.line.android", 128)
            } else {
                // No package manager, or a missing package via the caught exception, gives false.
                null
            }
            return app != null
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }
}
