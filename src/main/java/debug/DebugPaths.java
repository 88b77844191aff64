package debug;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * Where debug output (logs, guidance dumps) goes. Unset in release: dumpDirectory stays null and
 * nothing is written.
 */
public final class DebugPaths {

    /** Directory guidance results are dumped to, or null for no dumps. */
    @Nullable
    public static String dumpDirectory;

    private DebugPaths() {
    }

    /** Path of name under directory, or null without a directory. */
    @Nullable
    public static String resolve(@Nullable String directory, String name) {
        return directory == null ? null : new File(directory, name).getPath();
    }
}
