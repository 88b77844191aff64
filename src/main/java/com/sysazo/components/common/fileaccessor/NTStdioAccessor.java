/*
 * Serves reads from a directory on storage. The constructor resolves path plus an optional dir and
 * requires the result to be a directory. openReader opens names relative to that directory and
 * throws UncheckedIOException on failure, while exists counts only regular files.
 */
package com.sysazo.components.common.fileaccessor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Accessor for a directory on storage: path, or the directory dir below path.
 */
public class NTStdioAccessor extends NTFileAccessor {

    private final File mRoot;

    public NTStdioAccessor(String path) throws FileNotFoundException {
        this(path, null);
    }

    public NTStdioAccessor(String path, String dir) throws FileNotFoundException {
        File root = new File(path);
        // With path "/data" and dir "maps" the root is /data/maps; a null or empty dir keeps
        // /data.
        if (dir != null && !dir.isEmpty()) {
            root = new File(root, dir);
        }
        if (!root.isDirectory()) {
            throw new FileNotFoundException(root.getPath());
        }
        mRoot = root;
    }

    @Override
    public NTFileReader openReader(String name) {
        try {
            return new NTFileReader(new FileInputStream(new File(mRoot, name)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public boolean exists(String name) {
        return new File(mRoot, name).isFile();
    }
}
