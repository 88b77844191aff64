package com.sysazo.components.map3.options.access.loader.offline.annotation.archive;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.offline.annotation.NTAbstractOfflineDomesticMapAnnotationLoader;

/**
 * アーカイブアクセスによる国内地図のアノテーションローダ。
 */
public class NTOfflineArchiveDomesticMapAnnotationLoader extends NTAbstractOfflineDomesticMapAnnotationLoader {

    /**
     * Annotation files are looked up under map/annotation/&lt;lang&gt; inside the archive.
     */
    public NTOfflineArchiveDomesticMapAnnotationLoader(Context context, String archivePath) {
        super(new NTOfflineArchiveDomesticMapAnnotationLoaderHelper(context, archivePath));
    }

    @Override
    public boolean isLatestMeta(NTMapAnnotationKey key, NTMapAnnotationMetaInfoGroup metaInfoGroup) {
        // A header read from the archive is never reported as the latest meta information.
        return false;
    }
}
