/*
 * Supplies the cache directory on each call, obtained from Utils.cacheDirectory.
 */
package storage

import android.content.Context
import java.io.File
import util.Utils

class CacheDirFactory(private val context: Context) : () -> File {
    override fun invoke(): File = Utils.cacheDirectory(context)
}
