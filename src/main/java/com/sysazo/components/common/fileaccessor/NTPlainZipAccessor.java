package com.sysazo.components.common.fileaccessor;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Accessor for the directory dir inside an uncompressed (plain) zip archive at path.
 */
public class NTPlainZipAccessor extends NTFileAccessor {

    private ZipFile mZip;
    private final String mPrefix;

    public NTPlainZipAccessor(String path, String dir) throws IOException {
        if (path == null) {
            throw new IOException("no archive path");
        }
        mZip = new ZipFile(path);
        mPrefix = (dir == null || dir.isEmpty()) ? "" : (dir.endsWith("/") ? dir : dir + "/");
    }

    @Override
    public NTFileReader openReader(String name) throws IOException {
        ZipEntry entry = mZip.getEntry(mPrefix + name);
        if (entry == null) {
            throw new IOException("no entry " + mPrefix + name);
        }
        return new NTFileReader(mZip.getInputStream(entry));
    }

    @Override
    public boolean exists(String name) {
        return mZip != null && mZip.getEntry(mPrefix + name) != null;
    }

    @Override
    public void close() {
        super.close();
        if (mZip != null) {
            try {
                mZip.close();
            } catch (IOException e) {
                // The archive is dropped either way.
            }
            mZip = null;
        }
    }
}
