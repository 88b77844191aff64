/*
 * Maps a URI to a File when it holds an absolute local path, with the file scheme or with no
 * scheme; asset URIs and every other scheme give null.
 */
package app.convert

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options as Dimension
import app.util.isAssetUri
import java.io.File

class FileUriMapper : Converter<Uri, File?> {

    override fun convert(value: Uri, dimension: Dimension): File? {
        return when {
            value.isAssetUri() -> null

            value.scheme == null || value.scheme == ContentResolver.SCHEME_FILE -> {
                val path = value.path.orEmpty()
                when {
                    // A relative path is rejected, and so is the bare path "/", which has no last
                    // segment.
                    !path.startsWith('/') || value.pathSegments.lastOrNull() == null -> null
                    // With the file scheme only the path part becomes the File; a schemeless URI
                    // is used whole.
                    value.scheme == ContentResolver.SCHEME_FILE -> value.path?.let { File(it) }
                    else -> File(value.toString())
                }
            }

            else -> null
        }
    }
}
