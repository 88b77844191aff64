package com.sysazo.components.common.fileaccessor;

import java.io.IOException;

/**
 * Read access to the files of one directory, on storage or inside an archive. The native loaders
 * take it by nativeHandle (0 while no native accessor is attached).
 */
public abstract class NTFileAccessor {

    public long nativeHandle;

    /** Opens the named file below the accessor's directory. */
    public abstract NTFileReader openReader(String name);

    /** True when the named file exists below the accessor's directory. */
    public abstract boolean exists(String name);

    public void close() {
        nativeHandle = 0;
    }
}
