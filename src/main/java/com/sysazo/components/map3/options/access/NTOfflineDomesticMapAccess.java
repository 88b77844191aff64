/*
 * Supplies base map, palette and annotation loaders that all read from a single map archive path,
 * and leaves every other NTMapAccess factory at its null default. Instances are made through the
 * Builder. The Context is required, but the archive path is optional, and when the path is absent
 * all three factories return null. The default datum is fixed to NTDatum.TOKYO.
 */
package com.sysazo.components.map3.options.access;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.offline.annotation.archive.NTOfflineArchiveDomesticMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.offline.map.archive.NTOfflineArchiveDomesticMapLoader;
import com.sysazo.components.map3.options.access.loader.offline.palette.archive.NTOfflineArchiveDomesticPaletteLoader;

public class NTOfflineDomesticMapAccess extends NTMapAccess {

    /**
     * Null when Builder.map was never called or was given null; this one value is shared by all
     * three loaders and is fixed after construction.
     */
    private String mMapArchivePath;

    public NTOfflineDomesticMapAccess(Builder builder) {
        super(builder.mContext);
        mMapArchivePath = builder.mMapArchivePath;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    @Override
    public INTMapLoader createMapLoader() {
        // Without an archive path no loader can be built, so null is returned, the same as the
        // base default.
        if (mMapArchivePath == null) {
            return null;
        }
        return new NTOfflineArchiveDomesticMapLoader(mContext, mMapArchivePath);
    }

    @Override
    public INTPaletteLoader createPaletteLoader() {
        if (mMapArchivePath == null) {
            return null;
        }
        return new NTOfflineArchiveDomesticPaletteLoader(mContext, mMapArchivePath);
    }

    @Override
    public INTMapAnnotationLoader createMapAnnotationLoader() {
        if (mMapArchivePath == null) {
            return null;
        }
        return new NTOfflineArchiveDomesticMapAnnotationLoader(mContext, mMapArchivePath);
    }

    @NonNull
    @Override
    public NTDatum getDefaultDatum() {
        return NTDatum.TOKYO;
    }

    /**
     * Collects the Context and archive path; repeated map calls overwrite the path, so the last
     * value wins.
     */
    public static final class Builder {

        private Context mContext;
        private String mMapArchivePath;

        private Builder(Context context) {
            mContext = context;
        }

        /**
         * Only the Context is validated; a missing archive path still builds an access whose three
         * loaders are all null.
         */
        public NTOfflineDomesticMapAccess build() {
            if (mContext == null) {
                throw new NullPointerException("context");
            }
            return new NTOfflineDomesticMapAccess(this);
        }

        public Builder map(String archivePath) {
            mMapArchivePath = archivePath;
            return this;
        }
    }

}
