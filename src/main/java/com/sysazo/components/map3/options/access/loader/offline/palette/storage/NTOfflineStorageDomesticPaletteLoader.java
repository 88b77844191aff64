/*
 * Builds an offline domestic palette loader backed by storage, by passing a storage helper for the
 * given map data path to the shared abstract palette loader.
 */
package com.sysazo.components.map3.options.access.loader.offline.palette.storage;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.offline.palette.NTAbstractOfflineDomesticPaletteLoader;

public class NTOfflineStorageDomesticPaletteLoader extends NTAbstractOfflineDomesticPaletteLoader {

    public NTOfflineStorageDomesticPaletteLoader(final Context context, final String mapDataPath) {
        super(new NTOfflineStorageDomesticPaletteLoaderHelper(context, mapDataPath));
    }
}
