/*
 * Receives a successful response for an NTOnlineMediaLoader, reads its body as a ZIP stream and
 * hands each entry's name and bytes to the loader. After unpacking, it removes the names listed in
 * mRemoveVoiceNames from mVoiceNameMap while holding NTOnlineMediaLoader.LOCK, then closes the
 * stream. Finally it reports completion and drops the request from the loader's list.
 */
package com.sysazo.components.routesearch.guidance;

import app.util.device.Logger2;
import app.request.ApiRequest;

import com.sysazo.components.routesearch.search.ResponseWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipResponseCallback extends ApiRequest.SuccessListener {
    public final NTOnlineMediaLoader owner;

    public ZipResponseCallback(NTOnlineMediaLoader voiceDataLoader) {
        owner = voiceDataLoader;
    }

    @Override
    public final void onSuccess(Object obj) {
        ResponseWrapper responseWrapper = (ResponseWrapper) obj;
        NTOnlineMediaLoader loader = owner;
        // For an unknown request this closes the body stream and returns without reading it.
        int indexOf = NTOnlineMediaLoader.indexOfRequest(loader, responseWrapper.serverTime);
        if (indexOf == -1) {
            if (responseWrapper.body instanceof InputStream) {
                try {
                    ((InputStream) responseWrapper.body).close();
                } catch (IOException closeError) {
                    Logger2.logException("f", closeError);
                }
            }
            return;
        }
        InputStream inputStream = (InputStream) responseWrapper.body;
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        try {
            try {
                ZipEntry nextEntry;
                // Each entry is read in 8 KB chunks until read returns -1 at the entry boundary,
                // and the bytes are collected in memory before putVoiceData is called. A
                // 20,000-byte entry needs at least three reads, for example 8192, 8192 and 3616
                // bytes.
                while ((nextEntry = zipInputStream.getNextEntry()) != null) {
                    String name = nextEntry.getName();
                    ByteArrayOutputStream entryData = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = zipInputStream.read(buffer, 0, buffer.length)) != -1) {
                        entryData.write(buffer, 0, read);
                    }
                    byte[] data = entryData.toByteArray();
                    loader.putVoiceData(name, data);
                    zipInputStream.closeEntry();
                }
            } catch (Exception e) {
                // A failure partway through stops the loop, so later entries are skipped. The
                // removal and close below still run, and the request is still finished.
                Logger2.logException("f", e);
            }
            // 削除対象の音声名をマップから取り除く
            synchronized (NTOnlineMediaLoader.LOCK) {
                // The removal runs even when no entries were read.
                ArrayList voiceNames = loader.mRemoveVoiceNames;
                if (voiceNames != null && loader.mVoiceNameMap != null) {
                    for (String voiceName : (ArrayList<String>) voiceNames) {
                        loader.mVoiceNameMap.remove(voiceName);
                    }
                }
            }
            try {
                zipInputStream.close();
            } catch (IOException closeError) {
                Logger2.logException("f", closeError);
            }
        } catch (Throwable th) {
            // Any Throwable escaping the block above repeats the cleanup here and is rethrown. In
            // that case onRequestFinished and the list removal at the end are skipped.
            synchronized (NTOnlineMediaLoader.LOCK) {
                ArrayList voiceNames = loader.mRemoveVoiceNames;
                if (voiceNames != null && loader.mVoiceNameMap != null) {
                    for (String voiceName : (ArrayList<String>) voiceNames) {
                        loader.mVoiceNameMap.remove(voiceName);
                    }
                }
            }
            try {
                zipInputStream.close();
            } catch (IOException closeError) {
                Logger2.logException("f", closeError);
            }
            throw th;
        }
        // Reached only on the normal path; indexOf is the position found before unpacking.
        NTOnlineMediaLoader.onRequestFinished(owner);
        owner.mRequests.remove(indexOf);
    }
}
