package com.sysazo.components.routesearch.guidance;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.guidance.HeaderMapSource;
import app.util.device.Logger2;

/**
 * Guide media (voice and image) loader that fetches from the guidance server. The server side is
 * not part of this build: nothing is downloaded, so only media already registered in the maps is
 * served, from the cache directory.
 */
public class NTOnlineMediaLoader extends NTMediaLoader {

    /** Guards the request list and the name maps while a download is read. */
    static final Object LOCK = new Object();

    @Nullable
    public final HeaderMapSource dataAccess;
    /** Ids of the voice data requests under way (see RouteRequestBase.getRequestId). */
    final ArrayList<Long> mRequests = new ArrayList<Long>();
    /** Voice names dropped from the name map once a voice data download has been read. */
    ArrayList<String> mRemoveVoiceNames;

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

    /** Index of the request in mRequests, -1 for a request no longer listed. */
    static int indexOfRequest(NTOnlineMediaLoader loader, long requestId) {
        synchronized (LOCK) {
            return loader.mRequests.indexOf(requestId);
        }
    }

    /** A voice data request has ended; the loader keeps no listener to tell. */
    static void onRequestFinished(NTOnlineMediaLoader loader) {
        Logger2.log("NTOnlineMediaLoader", "voice data loaded");
    }

    /**
     * Stores one voice file of a download (entry name: the voice id and its extension) in the
     * cache directory and registers it under its id.
     */
    void putVoiceData(String name, byte[] data) throws IOException {
        int dot = name.lastIndexOf('.');
        int id = Integer.parseInt(dot < 0 ? name : name.substring(0, dot));
        String fileName = createVoiceFileName(id);
        FileOutputStream out = new FileOutputStream(new File(mAppContext.getCacheDir(), fileName));
        try {
            out.write(data);
        } finally {
            out.close();
        }
        synchronized (LOCK) {
            mVoiceMap.put(id, new VoiceFileRef(fileName));
        }
    }
}
