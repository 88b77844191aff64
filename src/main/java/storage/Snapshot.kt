package storage

import okio.BufferedSource
import java.io.Closeable

/**
 * A cached entry that is read through one source and described by its metadata.
 */
abstract class Snapshot : Closeable {
    abstract val metadata: Metadata

    abstract fun source(): BufferedSource

    abstract class Metadata
}
