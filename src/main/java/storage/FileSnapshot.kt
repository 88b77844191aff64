package storage

import okio.BufferedSource
import java.io.File
import util.Utils

class FileSnapshot(
    private val source: BufferedSource?,
    private val directoryProvider: () -> File,
    override val metadata: Snapshot.Metadata
) : Snapshot() {

    private var closed: Boolean = false

    @Synchronized
    override fun source(): BufferedSource {
        // Fails after close(); both methods share one monitor, so a concurrent close cannot
        // interleave.
        check(!closed) { "closed" }
        // Without an open source there is no file to fall back on.
        return source ?: throw NullPointerException()
    }

    @Synchronized
    override fun close() {
        closed = true
        source?.let { Utils.closeQuietly(it) }
    }
}
