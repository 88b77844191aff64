/*
 * Loads domestic map annotations from local storage by handing a storage-backed helper, built from
 * the context and root path, to the shared offline domestic loader base. It also reports every
 * meta info group as not the latest, whatever key is passed.
 */
package com.sysazo.components.map3.options.access.loader.offline.annotation.storage;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.offline.annotation.NTAbstractOfflineDomesticMapAnnotationLoader;

/**
 * ストレージアクセスによる国内地図のアノテーションローダ。
 */
public class NTOfflineStorageDomesticMapAnnotationLoader extends NTAbstractOfflineDomesticMapAnnotationLoader {

    /**
     * The helper places annotation files under rootPath/map/annotation.
     */
    public NTOfflineStorageDomesticMapAnnotationLoader(Context context, String rootPath) {
        super(new NTOfflineStorageDomesticMapAnnotationLoaderHelper(context, rootPath));
    }

    @Override
    public boolean isLatestMeta(NTMapAnnotationKey key, NTMapAnnotationMetaInfoGroup metaInfoGroup) {
        // A constant answer that ignores both arguments.
        return false;
    }

}
