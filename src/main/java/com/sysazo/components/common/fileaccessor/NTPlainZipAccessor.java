/*
 * Serves reads from one directory inside a zip archive. The constructor opens the archive and
 * turns dir into an entry-name prefix, openReader and exists look names up under that prefix, and
 * close releases the archive. A missing entry or a read failure reaches callers as an
 * UncheckedIOException.
 */
package com.sysazo.components.common.fileaccessor;

import java.io.IOException;
import java.io.UncheckedIOException;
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
        // dir "maps" and dir "maps/" both give the prefix "maps/", so openReader("a.bin") looks up
        // "maps/a.bin"; a null or empty dir leaves names at the archive root.
        mPrefix = (dir == null || dir.isEmpty()) ? "" : (dir.endsWith("/") ? dir : dir + "/");
    }

    @Override
    public NTFileReader openReader(String name) {
        ZipEntry entry = mZip.getEntry(mPrefix + name);
        if (entry == null) {
            throw new UncheckedIOException(new IOException("no entry " + mPrefix + name));
        }
        try {
            return new NTFileReader(mZip.getInputStream(entry));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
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
