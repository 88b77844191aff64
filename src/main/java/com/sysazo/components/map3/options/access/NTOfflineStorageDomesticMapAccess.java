/*
 * Supplies base map, palette and annotation loaders that read from one map data path in storage,
 * and leaves all other NTMapAccess factories returning null. Construction goes through the
 * Builder, which requires a Context and accepts an optional data path. If the data path is unset,
 * the three overridden factories also return null. The default datum is always NTDatum.TOKYO.
 */
package com.sysazo.components.map3.options.access;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.offline.annotation.storage.NTOfflineStorageDomesticMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.offline.map.storage.NTOfflineStorageDomesticMapLoader;
import com.sysazo.components.map3.options.access.loader.offline.palette.storage.NTOfflineStorageDomesticPaletteLoader;

public class NTOfflineStorageDomesticMapAccess extends NTMapAccess {

    /**
     * Null unless Builder.mapDataPath received a non-null value; the map, palette and annotation
     * loaders all receive this same path.
     */
    private String mMapDataPath;

    public NTOfflineStorageDomesticMapAccess(Builder builder) {
        super(builder.mContext);
        mMapDataPath = builder.mMapDataPath;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    @Override
    public INTMapLoader createMapLoader() {
        // A null data path yields no loader; the palette and annotation factories below apply the
        // same guard.
        if (mMapDataPath == null) {
            return null;
        }
        return new NTOfflineStorageDomesticMapLoader(mContext, mMapDataPath);
    }

    @Override
    public INTPaletteLoader createPaletteLoader() {
        if (mMapDataPath == null) {
            return null;
        }
        return new NTOfflineStorageDomesticPaletteLoader(mContext, mMapDataPath);
    }

    @Override
    public INTMapAnnotationLoader createMapAnnotationLoader() {
        if (mMapDataPath == null) {
            return null;
        }
        return new NTOfflineStorageDomesticMapAnnotationLoader(mContext, mMapDataPath);
    }

    @NonNull
    @Override
    public NTDatum getDefaultDatum() {
        return NTDatum.TOKYO;
    }

    /**
     * Holds the Context and data path until build; calling mapDataPath again replaces the earlier
     * path.
     */
    public static final class Builder {

        private Context mContext;
        private String mMapDataPath;

        private Builder(Context context) {
            mContext = context;
        }

        /**
         * Throws for a null Context only; a null data path is accepted and leaves every loader
         * factory returning null.
         */
        public NTOfflineStorageDomesticMapAccess build() {
            if (mContext == null) {
                throw new NullPointerException("context");
            }
            return new NTOfflineStorageDomesticMapAccess(this);
        }

        public Builder mapDataPath(String dataPath) {
            mMapDataPath = dataPath;
            return this;
        }
    }

}
