/*
 * Drives a capture download chain for world map data stored per region: map meta first, then a
 * palette, then the requested meshes in one archive request. updateCapture runs on a single
 * background thread, pushes meshes already in the map database straight into the heap mesh loader,
 * and requests only the rest. If no palette has been fetched yet, downloadVFormat parks the mesh
 * list in requestMeshList and starts the palette chain, which itself starts a meta request when
 * needed; the palette success handler then takes the parked list and continues. The meta and
 * palette state flags, changed under this object's lock, keep each of those requests from running
 * twice at once, and mRequestingList keeps a mesh from being asked for while an earlier request
 * for it is open.
 */
package com.sysazo.components.map3.options.access.loader.online.capture.world;

import app.request.ApiRequest;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import com.android.volley.VolleyError;

import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.PriorityRequest;
import app.map.request.RequestQueue;

import android.content.Context;

import app.map.cache.ZipUtils;

import json.GeoJsonParser;

import com.sysazo.components.map3.options.access.loader.INTMapCaptureLoader;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMainInfo;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.NTMapRequestStates;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.map.world.NTOnlineMapLoaderHelper;
import com.sysazo.components.map3.options.access.loader.online.map.world.database.NTMapProvider;
import com.sysazo.components.map3.options.access.loader.online.palette.world.database.NTPaletteProvider;
import com.sysazo.components.map3.render.manager.palette.tool.NTPaletteCreator;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 海外(リージョン別)のV-Formatオンライン取得の機能クラス(キャプチャ用).
 * Meta, then palette, then the meshes; mesh data comes per region and is kept in the map database
 * in the form the world map loader stores it (region to Base64 JSON).
 */
public class NTMapOnlineCaptureLoader extends NTAbstractOnlineLoader implements INTMapCaptureLoader {

    /**
     * Marks a region archive inside the downloaded response; the suffix is removed to get the
     * region name.
     */
    private static final String ZIP_EXTENSION = ".zip";

    /**
     * The palette and mesh success handlers call it without a null check, so it must be set before
     * updateCapture.
     */
    private INTMapCaptureLoader.NTMapVFormatRequestListener mListener;
    /**
     * A single thread runs each update's database reads and request setup one at a time, off the
     * caller's thread. Once onDestroy shuts it down, updateCapture returns false.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Builds the meta, palette and mesh URLs and regroups archive data by mesh.
     */
    private final NTMapOnlineCaptureLoaderHelper mHelper;
    /**
     * Converts region byte maps to and from the JSON form kept in mMapProvider.
     */
    private final NTOnlineMapLoaderHelper mMapDataHelper;
    private final NTMapProvider mMapProvider;
    private final NTPaletteProvider mPaletteProvider;
    /**
     * Built once from the display density, so every palette stored and read here uses the same
     * key.
     */
    private final NTPaletteKey mPaletteKey;
    /**
     * Meshes with an open request: added in getRequestMeshList, removed when that request ends in
     * any way, and cleared by cancelAll.
     */
    private final Set<String> mRequestingList = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Meshes waiting for a palette; downloadVFormat fills it and takeRequestMeshList drains it.
     */
    private List<String> requestMeshList = Collections.synchronizedList(new ArrayList<String>());
    /**
     * NONE allows a request and PROCESS blocks a second one. Success leaves COMPLET, so the step
     * is not repeated, while failure or cancel goes back to NONE so a later call retries.
     */
    private NTMapRequestStates mMetaRequestState = NTMapRequestStates.NONE;
    private NTMapRequestStates mPaletteRequestState = NTMapRequestStates.NONE;
    /**
     * Receives every mesh's region data, whether it came from the database or the network;
     * getHeapLoader hands it out.
     */
    private final NTNvHeapMeshLoader mHeapMeshLoader = new NTNvHeapMeshLoader(1);
    /**
     * Set on the caller's thread and cleared on the executor thread, hence volatile; true while a
     * queued update has not finished its setup.
     */
    private volatile boolean mIsBusy = false;

    public NTMapOnlineCaptureLoader(Context context, String mapMetaUrl, String mapUrl, String paletteMetaUrl, String paletteUrl, String cacheDirectory, int cacheMax, LoaderConfig config, WebQueryListener listener, RequestQueue requestQueue) {
        super(context, requestQueue, config, listener);
        mHelper = new NTMapOnlineCaptureLoaderHelper(context, mapMetaUrl, mapUrl, paletteMetaUrl, paletteUrl, listener);
        mMapDataHelper = new NTOnlineMapLoaderHelper(context, mapMetaUrl, mapUrl, listener);
        mMapProvider = new NTMapProvider(context);
        // Caps the map database cache at the size passed in.
        mMapProvider.setMaxCacheSize(cacheMax);
        mPaletteProvider = new NTPaletteProvider(context);
        float density = mContext.getResources().getDisplayMetrics().density;
        mPaletteKey = new NTPaletteKey(density, "ja", "");
    }

    /**
     * Test-and-set under the lock: only the caller that moves the state from NONE to PROCESS gets
     * true. The result is false if meta is running, already done, or checkRequestable refuses.
     */
    private synchronized boolean startMetaRequest() {
        if (mMetaRequestState != NTMapRequestStates.NONE || !checkRequestable()) {
            return false;
        }
        mMetaRequestState = NTMapRequestStates.PROCESS;
        return true;
    }

    /**
     * The palette serial is carried through so the palette request can follow once meta succeeds.
     */
    private void createMetaRequest(final String paletteSerial) {
        if (!startMetaRequest()) {
            return;
        }
        ApiRequest.SuccessListener<String> success = new ApiRequest.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                // The group is only checked, not kept; a null or invalid group counts as failure
                // and resets the state for a retry.
                NTMapMetaInfoGroup group = NTMapMetaInfoGroup.create(response);
                if (group == null || !group.isValid()) {
                    endMetaRequest(NTRequestResult.FAILURE);
                    return;
                }
                endMetaRequest(NTRequestResult.SUCCESS);
                // Meta is now COMPLET, so this call issues the palette request instead of another
                // meta request.
                postPalette(paletteSerial);
            }
        };
        ApiRequest.ErrorListener error = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError requestError) {
                endMetaRequest(onRequestError(requestError));
            }
        };
        MapRequest.OnCancelListener cancel = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                endMetaRequest(onRequestCancel());
            }
        };
        PriorityRequest<String> request = new NTStringRequest(mHelper.makeVFormatMetaUrl(), mWebHeaderListener, success, error, cancel);
        request.setMapRequestPriority(Priority.FORCE);
        addRequest(request);
    }

    private synchronized void endMetaRequest(NTRequestResult result) {
        // Only SUCCESS leaves COMPLET; every other result goes back to NONE.
        mMetaRequestState = result == NTRequestResult.SUCCESS ? NTMapRequestStates.COMPLET : NTMapRequestStates.NONE;
        onEndMapRequest(result);
    }

    private synchronized void endPaletteRequest(NTRequestResult result) {
        mPaletteRequestState = result == NTRequestResult.SUCCESS ? NTMapRequestStates.COMPLET : NTMapRequestStates.NONE;
        onEndMapRequest(result);
    }

    /**
     * Releasing the meshes whatever the outcome lets a later update request them again.
     */
    private void endVFormatRequest(List<String> meshList, NTRequestResult result) {
        if (meshList != null) {
            mRequestingList.removeAll(meshList);
        }
        onEndMapRequest(result);
    }

    /**
     * パレットを取得
     *
     * @param existingPaletteSerial 既存パレットシリアル
     * @return サーバ問合せ実行されたかどうか
     */
    public boolean postPalette(final String existingPaletteSerial) {
        // Without meta, this starts the meta request and returns false; the meta success handler
        // calls back in with the same serial.
        if (mMetaRequestState == NTMapRequestStates.NONE) {
            createMetaRequest(existingPaletteSerial);
            return false;
        }
        synchronized (this) {
            // Same test-and-set as for meta, done inline under this object's lock.
            if (mPaletteRequestState != NTMapRequestStates.NONE || !checkRequestable()) {
                return false;
            }
            mPaletteRequestState = NTMapRequestStates.PROCESS;
        }
        ApiRequest.SuccessListener<byte[]> success = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] paletteBinary) {
                NTPaletteMainInfo mainInfo = NTPaletteMainInfo.create(paletteBinary);
                // Unparsable palette data fails without being stored.
                if (mainInfo == null) {
                    endPaletteRequest(NTRequestResult.FAILURE);
                    return;
                }
                // The raw binary is stored under the fixed key, default region and given serial,
                // so createPalette can rebuild the palette later from the database.
                mPaletteProvider.insertMainData(mPaletteKey, NTMapRegion.DEFAULT.getRegion(), paletteBinary, existingPaletteSerial);
                mListener.onPaletteSuccess(NTPaletteCreator.loadFromZipData(mPaletteKey.getDensity(), mainInfo.getPaletteData()));
                // The state must become COMPLET before downloadVFormat runs; otherwise
                // downloadVFormat would park the list again and restart the palette chain.
                endPaletteRequest(NTRequestResult.SUCCESS);
                downloadVFormat(existingPaletteSerial, takeRequestMeshList());
            }
        };
        ApiRequest.ErrorListener error = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError requestError) {
                endPaletteRequest(onRequestError(requestError));
            }
        };
        MapRequest.OnCancelListener cancel = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                endPaletteRequest(onRequestCancel());
            }
        };
        PriorityRequest<byte[]> request = new NTByteRequest(mHelper.makePaletteUrl(mPaletteKey, existingPaletteSerial), mWebHeaderListener, success, error, cancel);
        request.setMapRequestPriority(Priority.FORCE);
        addRequest(request);
        return true;
    }

    private void downloadVFormat(String paletteSerial, final List<String> meshList) {
        // With no palette, the meshes wait and the palette chain starts. A palette still in
        // PROCESS does not hold the download back.
        if (mPaletteRequestState == NTMapRequestStates.NONE) {
            requestMeshList.addAll(meshList);
            postPalette(paletteSerial);
            return;
        }
        // An empty list, for example when every mesh came from the database or is already being
        // requested, reports success with no network call.
        if (meshList.isEmpty()) {
            mListener.onVFormatSuccess();
            endVFormatRequest(meshList, NTRequestResult.SUCCESS);
            return;
        }
        ApiRequest.SuccessListener<byte[]> success = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                // unZipRegions splits the response by region, and mHelper regroups it into mesh to
                // region to bytes for the requested meshes.
                Map<String, Map<NTMapRegion, byte[]>> meshData = mHelper.unZipMapDataByRegion(meshList, unZipRegions(response));
                // An empty result, including a response that is not an archive, fails the whole
                // list.
                if (meshData.isEmpty()) {
                    endVFormatRequest(meshList, NTRequestResult.FAILURE);
                    return;
                }
                for (Map.Entry<String, Map<NTMapRegion, byte[]>> entry : meshData.entrySet()) {
                    // Each mesh is stored as JSON made from its region map, with a region string
                    // built from the map's keys; getRequestMeshList reads this form back through
                    // decodeJsonData.
                    Map<String, String> jsonData = mMapDataHelper.createJsonParseDataMap(entry.getValue());
                    mMapProvider.insertMainData(entry.getKey(), mMapDataHelper.createSplitRegionStr(jsonData.keySet()), new GeoJsonParser().toJson(jsonData));
                    // Pushing right away makes the mesh usable without reading the database again.
                    pushMesh(entry.getKey(), entry.getValue());
                }
                mListener.onVFormatSuccess();
                endVFormatRequest(meshList, NTRequestResult.SUCCESS);
            }
        };
        ApiRequest.ErrorListener error = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError requestError) {
                endVFormatRequest(meshList, onRequestError(requestError));
            }
        };
        MapRequest.OnCancelListener cancel = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                endVFormatRequest(meshList, onRequestCancel());
            }
        };
        // One request covers the whole mesh list.
        PriorityRequest<byte[]> request = new NTByteRequest(mHelper.makeVFormatUrl(meshList), mWebHeaderListener, success, error, cancel);
        request.setMapRequestPriority(Priority.MAX);
        addRequest(request);
    }

    private List<String> takeRequestMeshList() {
        // Copy and clear under the list's own lock, so meshes added at the same time land in this
        // batch or the next and are never lost between the two steps.
        synchronized (requestMeshList) {
            List<String> list = new ArrayList<>(requestMeshList);
            requestMeshList.clear();
            return list;
        }
    }

    /** Splits the response into its region archives ("<region>.zip"); empty if it is no archive. */
    private Map<NTMapRegion, byte[]> unZipRegions(byte[] response) {
        final Map<NTMapRegion, byte[]> regionMap = new HashMap<>();
        boolean valid = ZipUtils.forEachPart(response, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String partName, byte[] data) {
                // Parts with other names are skipped; for example, a part named "r1.zip" becomes
                // an entry for region "r1".
                if (partName.endsWith(ZIP_EXTENSION)) {
                    regionMap.put(new NTMapRegion(partName.replace(ZIP_EXTENSION, "")), data);
                }
                return true;
            }
        });
        // If forEachPart reports the data invalid, any parts already collected are dropped, so the
        // caller sees an empty map.
        if (!valid) {
            regionMap.clear();
        }
        return regionMap;
    }

    private void pushMesh(String meshCode, Map<NTMapRegion, byte[]> regionData) {
        // Each region is pushed as its own one-entry map, so a mesh with data in three regions
        // makes three pushRegionVFormats calls.
        for (Map.Entry<NTMapRegion, byte[]> entry : regionData.entrySet()) {
            Map<String, byte[]> vformat = new HashMap<>();
            vformat.put(meshCode, entry.getValue());
            mHeapMeshLoader.pushRegionVFormats(entry.getKey().getRegion(), vformat);
        }
    }

    /**
     * リクエストするメッシュリストを返す(データベースにあるメッシュはその場で読み込む)
     */
    private List<String> getRequestMeshList(List<String> meshList) {
        List<String> requestList = new ArrayList<>(meshList.size());
        for (String meshCode : meshList) {
            // A stored mesh that decodes to at least one region is pushed and left out of the
            // request. A stored mesh that decodes to nothing is deleted and then fetched again.
            String stored = mMapProvider.findMainData(meshCode);
            if (stored != null) {
                Map<NTMapRegion, byte[]> regionData = mMapDataHelper.decodeJsonData(stored);
                if (!regionData.isEmpty()) {
                    pushMesh(meshCode, regionData);
                    continue;
                }
                mMapProvider.deleteMainDataByMesh(meshCode);
            }
            // Set.add returns false for a mesh already being requested, so it is skipped. Example:
            // [A, B, C] with A stored and valid, B already requested and C unknown yields [C].
            if (!mRequestingList.add(meshCode)) {
                continue;
            }
            requestList.add(meshCode);
        }
        return requestList;
    }

    @Override
    public boolean updateCapture(final String paletteSerial, final List<String> meshList) {
        // Called with twice the mesh count (10 meshes give 20), even when the busy check then
        // refuses the update.
        mHeapMeshLoader.jumpUpRegionCapacity(meshList.size() * 2);
        // While an earlier update is still queued or running, or after onDestroy, the call returns
        // false and meshList is not kept.
        if (mIsBusy || mExecutor.isShutdown()) {
            return false;
        }
        mIsBusy = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                downloadVFormat(paletteSerial, getRequestMeshList(meshList));
                // Busy clears once setup is done, not when the downloads finish, so a new update
                // may start while earlier requests are in flight; mRequestingList keeps their
                // meshes from being requested twice.
                mIsBusy = false;
            }
        });
        return true;
    }

    @Override
    public INTNvMeshLoader getHeapLoader() {
        return mHeapMeshLoader;
    }

    @Override
    public INTNvPalette createPalette() {
        // Rebuilds from the binary stored by the palette success handler; null when none is stored
        // or it does not parse.
        NTPaletteMainInfo mainInfo = NTPaletteMainInfo.create(mPaletteProvider.findMainData(mPaletteKey, NTMapRegion.DEFAULT));
        if (mainInfo == null) {
            return null;
        }
        return NTPaletteCreator.loadFromZipData(mPaletteKey.getDensity(), mainInfo.getPaletteData());
    }

    @Override
    public void setNTMapVFormatRequestListener(INTMapCaptureLoader.NTMapVFormatRequestListener listener) {
        mListener = listener;
    }

    @Override
    public void cancelAll() {
        cancelRequest();
        // Clearing the set lets the canceled meshes be requested again right away.
        mRequestingList.clear();
    }

    @Override
    public void onDestroy() {
        // Shutting down first makes later updateCapture calls return false; a task already running
        // still completes.
        mExecutor.shutdown();
        mHeapMeshLoader.destroy();
        destroyRequest();
        mMapProvider.destroy();
        mPaletteProvider.destroy();
        mIsBusy = false;
    }
}
