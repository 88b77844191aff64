/*
 * Reads this app's package info to give its version name as text and its version code as an Int.
 */
package app.version

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import app.model.LabelledValue

class AppVersionProvider(private val context: Context) : LabelledValue {

    override fun getText(): String {
        val info = context.packageManager.getPackageInfo(
            context.packageName,
            0
        )
        return info.versionName ?: ""
    }

    override fun getCode(): Int {
        val info = context.packageManager.getPackageInfo(
            context.packageName,
            0
        )
        // toInt keeps only the low 32 bits of the long version code.
        return PackageInfoCompat.getLongVersionCode(info).toInt()
    }
}
