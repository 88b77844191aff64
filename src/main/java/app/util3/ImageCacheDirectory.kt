package app.util3

import coroutine.util.CoroutineUtils
import java.io.File

/**
 * Resolves the "image_cache" directory.
 */
class ImageCacheDirectory : CoroutineUtils() {

    companion object {

        /**
         * Returns "image_cache" if it is a rooted path. Otherwise, it resolves it against baseDir
         *
         * @param baseDir Cache root directory
         * @return Cache directory used to actually cache the file
         */
        @JvmStatic
        fun resolveImageCacheDir(baseDir: File): File {
            // The name has no separator and no trailing ':', so its prefix length is 0 and it is
            // always resolved against baseDir.
            var cacheFile = File("image_cache")
            val cacheDirPath = cacheFile.path
            val separatorChar = File.separatorChar

            // Length of the root prefix of the path, 0 for a relative path
            val firstSeparator = cacheDirPath.indexOf(separatorChar, 0)
            // A leading double separator counts through host and share, for example "//h/s/x"
            // gives 5. A lone leading separator counts 1, "C:" plus a separator counts 3, and a
            // bare "C:" counts the whole string.
            val prefixLength = if (firstSeparator == 0) {
                if (cacheDirPath.length > 1 && cacheDirPath[1] == separatorChar) {
                    val hostEnd = cacheDirPath.indexOf(separatorChar, 2)
                    if (hostEnd >= 0) {
                        val shareEnd = cacheDirPath.indexOf(separatorChar, hostEnd + 1)
                        if (shareEnd >= 0) shareEnd + 1 else cacheDirPath.length
                    } else {
                        1
                    }
                } else {
                    1
                }
            } else if (firstSeparator > 0 && cacheDirPath[firstSeparator - 1] == ':') {
                firstSeparator + 1
            } else if (firstSeparator == -1 && cacheDirPath.endsWith(':')) {
                cacheDirPath.length
            } else {
                0
            }
            val isAbsolutePath = prefixLength > 0

            // Resolve the cache file relative to baseDir
            if (!isAbsolutePath) {
                val basePath = baseDir.toString()
                // A separator is added only when baseDir is non-empty and lacks a trailing one; an
                // empty base leaves the bare name.
                cacheFile = if (basePath.length != 0 && !basePath.endsWith(separatorChar)) {
                    File("$basePath$separatorChar$cacheFile")
                } else {
                    File("$basePath$cacheFile")
                }
            }
            return cacheFile
        }
    }
}
