/*
 * Offline road-regulation loader that reads from a storage directory: it builds a storage helper
 * from the context and directory and passes that helper to the abstract base loader.
 */
package com.sysazo.components.map3.options.access.loader.offline.roadregulation.storage;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.offline.roadregulation.NTAbstractOfflineRoadRegulationLoader;

public class NTOfflineStorageRoadRegulationLoader extends NTAbstractOfflineRoadRegulationLoader {

    public NTOfflineStorageRoadRegulationLoader(Context context, String offlineStorageDir) {
        super(new NTOfflineStorageRoadRegulationLoaderHelper(context, offlineStorageDir));
    }

}
