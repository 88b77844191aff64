/*
 * Reads the remaining bytes of the current ZipInputStream entry into a new byte array, borrowing
 * buffers from one shared, lazily created Volley ByteArrayPool whose size limit is 4096 bytes.
 */
package app.util.device;

import java.io.IOException;
import java.util.zip.ZipInputStream;

public final class ByteArrayReader extends com.android.volley.toolbox.ByteArrayPool {
    public static ByteArrayReader instance;

    public ByteArrayReader() {
        super(4096);
    }

    public static byte[] readAllBytes(ZipInputStream zipInputStream, int initialSize) throws IOException {
        if (instance == null) {
            instance = new ByteArrayReader();
        }
        com.android.volley.toolbox.ByteArrayPool pool = instance;
        // initialSize sets the first buffer of the output, which takes larger buffers from the
        // same pool as bytes arrive.
        com.android.volley.toolbox.PoolingByteArrayOutputStream output = new com.android.volley.toolbox.PoolingByteArrayOutputStream(pool, initialSize);
        byte[] buffer = null;
        try {
            // One 1024-byte pooled buffer is reused for every read; read returns -1 at the end of
            // the current zip entry.
            buffer = pool.getBuf(1024);
            while (true) {
                int read = zipInputStream.read(buffer);
                if (read == -1) {
                    // The finally block still runs after this return and after any IOException
                    // from read.
                    return output.toByteArray();
                }
                output.write(buffer, 0, read);
            }
        } finally {
            // Hand the buffer back to the pool on every exit path.
            pool.returnBuf(buffer);
            output.close();
        }
    }
}
