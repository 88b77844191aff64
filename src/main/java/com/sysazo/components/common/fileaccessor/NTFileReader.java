package com.sysazo.components.common.fileaccessor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Reads one file opened by an NTFileAccessor.
 */
public class NTFileReader {

    private InputStream mStream;

    public NTFileReader(InputStream stream) {
        mStream = stream;
    }

    /** The rest of the file. */
    /** The rest of the file; a read failure is thrown unchecked. */
    public byte[] readBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        try {
            while ((count = mStream.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    public void close() {
        if (mStream != null) {
            try {
                mStream.close();
            } catch (IOException e) {
                // Nothing left to do with a reader that fails to close.
            }
            mStream = null;
        }
    }
}
