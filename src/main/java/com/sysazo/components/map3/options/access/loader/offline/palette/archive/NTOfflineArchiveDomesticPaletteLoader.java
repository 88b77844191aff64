/*
 * Builds an offline domestic palette loader that reads from an archive, by passing an
 * archive-backed helper for the given path to the shared abstract palette loader.
 */
package com.sysazo.components.map3.options.access.loader.offline.palette.archive;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.offline.palette.NTAbstractOfflineDomesticPaletteLoader;

public class NTOfflineArchiveDomesticPaletteLoader extends NTAbstractOfflineDomesticPaletteLoader {

    public NTOfflineArchiveDomesticPaletteLoader(final Context context, final String archivePath) {
        super(new NTOfflineArchiveDomesticPaletteLoaderHelper(context, archivePath));
    }
}
