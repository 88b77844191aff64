/*
 * Builds an offline domestic map loader over map data in storage: the constructor wraps the given
 * data path in a storage helper and passes it to the shared abstract loader, which does the
 * loading.
 */
package com.sysazo.components.map3.options.access.loader.offline.map.storage;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.offline.map.NTAbstractOfflineDomesticMapLoader;

public class NTOfflineStorageDomesticMapLoader extends NTAbstractOfflineDomesticMapLoader {

    public NTOfflineStorageDomesticMapLoader(final Context context, final String mapDataPath) {
        super(new NTOfflineStorageDomesticMapLoaderHelper(context, mapDataPath));
    }

    /**
     * Checks nothing and answers false for every argument, null included, so no meta info group is
     * ever reported as the latest.
     */
    @Override
    public boolean isLatestMeta(NTMapMetaInfoGroup metaInfoGroup) {
        // doNothing
        return false;
    }

}
