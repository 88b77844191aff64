/*
 * Builds an offline domestic map loader over an archive: the constructor hands an archive-backed
 * helper to the shared abstract loader, and this class only sets how meta freshness is answered.
 */
package com.sysazo.components.map3.options.access.loader.offline.map.archive;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.offline.map.NTAbstractOfflineDomesticMapLoader;

public class NTOfflineArchiveDomesticMapLoader extends NTAbstractOfflineDomesticMapLoader {

    public NTOfflineArchiveDomesticMapLoader(final Context context, final String archivePath) {
        super(new NTOfflineArchiveDomesticMapLoaderHelper(context, archivePath));
    }

    /**
     * Performs no comparison and returns false for every meta group, including null, so no meta
     * group is ever reported as latest.
     */
    @Override
    public boolean isLatestMeta(NTMapMetaInfoGroup metaInfoGroup) {
        // doNothing
        return false;
    }
}
