package com.sysazo.components.common.fileaccessor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads one file opened by an NTFileAccessor.
 */
public class NTFileReader {

    private InputStream mStream;

    public NTFileReader(InputStream stream) {
        mStream = stream;
    }

    /** The rest of the file. */
    public byte[] readBytes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = mStream.read(buffer)) != -1) {
            out.write(buffer, 0, count);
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
