package com.sysazo.components.routesearch.guidance;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import app.guidance.HeaderMapSource;

/**
 * Guide media (voice and image) loader that fetches from the guidance server. The server side is
 * not part of this build: nothing is downloaded, so only media already registered in the maps is
 * served, from the cache directory.
 */
public class NTOnlineMediaLoader extends NTMediaLoader {

    @Nullable
    public final HeaderMapSource dataAccess;

    public NTOnlineMediaLoader(@NonNull Context context, @Nullable HeaderMapSource dataAccess,
            @Nullable GuidanceConfig config) {
        super(context, config);
        this.dataAccess = dataAccess;
    }

    @Override
    public void clearMediaData() {
        mVoiceMap.clear();
        mImageMap.clear();
    }

    @Override
    public File getVoiceFile(int index) {
        VoiceFileRef ref = mVoiceMap.get(index);
        return ref == null ? null : new File(mAppContext.getCacheDir(), ref.fileName);
    }

    @Override
    public boolean preloadMediaData(@NonNull NTNvGuidanceResult result, @NonNull PreloadFlags pt, int weatherCycle) {
        return false;
    }
}
