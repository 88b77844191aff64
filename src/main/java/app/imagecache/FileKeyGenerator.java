/*
 * Builds Coil cache keys for files from the path, optionally followed by a colon and the
 * last-modified time.
 */
package app.imagecache;

import java.io.File;

import coil.request.Options;

public final class FileKeyGenerator implements KeyGenerator<File>
{
    @Override
    public String keyOf(File file, Options options) {
        File file2 = file;
        // With the flag set, a file at /a/b.png modified at 1000 gives "/a/b.png:1000"; options
        // are ignored.
        final Object obj = withLastModified ? file2.getPath() + ":" + file.lastModified() : file2.getPath();
        return (String) obj;
    }

    public FileKeyGenerator(boolean withLastModified) {
        this.withLastModified = withLastModified;
    }

     public final boolean withLastModified;


}
