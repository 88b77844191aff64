/*
 * Downloads domestic map meshes and a display palette from the server, stores them in local
 * databases, and hands mesh bytes to an in-memory heap mesh loader for rendering. updateCapture
 * scans the requested meshes on a single background thread: meshes already in the database go
 * straight to the heap loader, and the rest go to downloadVFormat. That download is gated by two
 * states. The map-style meta request must finish first, then the palette request, and only then is
 * the mesh request sent. Each stage is NONE, PROCESS or COMPLET; a failed, cancelled or timed-out
 * stage returns to NONE, so the next call starts it again.
 */
package com.sysazo.components.map3.options.access.loader.online.capture.domestic;

import app.request.ApiRequest;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import traffic.regulation.NamedBytes;

import app.map.request.MapRequest;
import app.map.request.PriorityRequest;
import app.map.request.PriorityTypedRequest;
import app.map.request.Priority;
import app.map.request.RequestQueue;

import android.content.Context;

import app.map.cache.ZipUtils;

import com.sysazo.components.map3.options.access.loader.INTMapCaptureLoader;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMainInfo;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.NTMapRequestStates;
import com.sysazo.components.map3.options.access.loader.online.NTMapUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTMapMeshRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.map.domestic.database.NTDomesticMapProvider;
import com.sysazo.components.map3.options.access.loader.online.palette.domestic.database.NTDomesticPaletteProvider;
import com.sysazo.components.map3.render.manager.palette.tool.NTPaletteCreator;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 国内のV-Formatオンライン取得の機能クラス
 * mapStyleUrl：Map-Style, mapUrl：V-Format, paletteUrl：Palette
 */
public class NTDomesticMapOnlineCaptureLoader extends NTAbstractOnlineLoader implements INTMapCaptureLoader {

    /**
     * Receives palette and mesh success callbacks; it must be set before any request completes,
     * because the callbacks call it without a null check.
     */
    private INTMapCaptureLoader.NTMapVFormatRequestListener mListener;
    /**
     * Runs the database scan for each updateCapture call on one thread, so scans run in order;
     * shutting it down in onDestroy makes later updateCapture calls return false.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Map-style meta URL, built once in the constructor because it carries no per-request query.
     */
    private final String mMapMetaUrlBuilder;
    private final NTMapUriBuilder mMapMainUriBuilder;
    private final NTMapUriBuilder mPaletteUriBuilder;
    private final NTDomesticMapProvider mMapProvider;
    /**
     * Mesh codes currently claimed for download; add returning false marks a mesh as already in
     * flight, so the same mesh is not requested twice until endVFormatRequest or cancelAll
     * releases it.
     */
    private final Set<String> mRequestingList = Collections.synchronizedSet(new HashSet<String>());
    private final NTDomesticPaletteProvider mPaletteProvider;
    private final NTPaletteKey mPaletteKey;
    /**
     * Last accepted map meta info, first read from the stored database record; its serial decides
     * whether cached mesh data must be discarded.
     */
    private NTMapMetaInfo mMapMetaInfo;
    /**
     * Replaced by each background scan and read again by the palette success callback, which
     * passes it on to downloadVFormat.
     */
    private List<String> requestMeshList = new ArrayList<>();
    private NTMapRequestStates mPaletteRequestState = NTMapRequestStates.NONE;
    private NTMapRequestStates mMetaRequestState = NTMapRequestStates.NONE;
    /**
     * Receives every mesh from both database hits and downloads; getHeapLoader exposes it to the
     * renderer.
     */
    private NTNvHeapMeshLoader mHeapMeshLoader = new NTNvHeapMeshLoader(1);
    private Lock mPaletteLock = new ReentrantLock();
    private Lock mMetaLock = new ReentrantLock();
    /**
     * Set by updateCapture and cleared by the executor task when its scan has finished, so a
     * second call made while a scan is pending returns false.
     */
    private volatile boolean mIsBusy = false;

    /**
     * コンストラクタ
     *
     * @param context      コンテキスト
     * @param mapStyleUrl  Map-StyleのURL
     * @param mapUrl       V-FormatのURL
     * @param paletteUrl   パレットのURL
     * @param appName      アプリ名
     * @param cacheMax     ファイルキャッシュの最大値
     * @param config       サーバ設定
     * @param listener     リスナー
     * @param requestQueue リクエストキュー
     */
    public NTDomesticMapOnlineCaptureLoader(Context context, String mapStyleUrl, String mapUrl, String paletteUrl, String appName, int cacheMax, LoaderConfig config, WebQueryListener listener, RequestQueue requestQueue) {
        super(context, requestQueue, config);
        mMapProvider = new NTDomesticMapProvider(context);
        mMapProvider.setMaxCacheSize(cacheMax);
        // Restores the stored meta record so that a serial check after restart can compare against
        // it.
        String metaId = mMapProvider.findMetaData();
        mMapMetaInfo = NTMapMetaInfo.createDomestic(metaId);
        mMapMetaUrlBuilder = new NTMapUriBuilder(mapStyleUrl, listener).makeURL();
        mMapMainUriBuilder = new NTMapUriBuilder(mapUrl, listener);
        mPaletteProvider = new NTDomesticPaletteProvider(context);
        mPaletteUriBuilder = new NTMapUriBuilder(paletteUrl, listener);
        // The palette is keyed on screen density; the same key is used for the server query, the
        // database lookup and palette creation.
        float density = mContext.getResources().getDisplayMetrics().density;
        mPaletteKey = new NTPaletteKey(density, "ja", "");
    }

    /**
     * Sends the map-style meta request only from state NONE, so a request in progress or a
     * completed one is not repeated.
     */
    private void checkServerVersion(final String paletteSerial) {
        if (mMetaRequestState != NTMapRequestStates.NONE) {
            return;
        }
        // Marked PROCESS before the request is queued, so re-entrant calls through postPalette
        // return early.
        mMetaRequestState = NTMapRequestStates.PROCESS;
        ApiRequest.SuccessListener<String> mapStyleSuccess = new ApiRequest.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                NTMapMetaInfo info = NTMapMetaInfo.createDomestic(response);
                boolean valid = info != null && info.isValid();
                if (!valid) {
                    endMetaRequest(NTRequestResult.FAILURE);
                } else {
                    // A new serial, or no stored meta at all, means every cached mesh may be
                    // stale: the new meta is saved and the mesh table is emptied before the meta
                    // info is replaced.
                    if (mMapMetaInfo == null || !info.getSerial().equals(mMapMetaInfo.getSerial())) {
                        // 地図データのバージョンが異なる場合、データベースを削除
                        mMapProvider.insertMetaData(info.getSerial(), response);
                        mMapProvider.deleteMainDataDatabase();
                    }
                    mMapMetaInfo = info;
                    endMetaRequest(NTRequestResult.SUCCESS);
                    // Meta success continues the chain; postPalette now sees a non-NONE meta state
                    // and sends the palette request.
                    postPalette(paletteSerial);
                }
            }
        };
        ApiRequest.ErrorListener jsonError = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                // Connection and timeout errors are reported separately from other failures; all
                // three reset the state to NONE.
                if (error instanceof NoConnectionError) {
                    endMetaRequest(NTRequestResult.NO_CONNECTION);
                } else if (error instanceof TimeoutError) {
                    endMetaRequest(NTRequestResult.TIMEOUT);
                } else {
                    endMetaRequest(NTRequestResult.FAILURE);
                }
            }
        };
        MapRequest.OnCancelListener cancel = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                endMetaRequest(NTRequestResult.CANCEL);
            }
        };
        PriorityRequest<String> mapStyleRequest = new NTStringRequest(
                mMapMetaUrlBuilder, mWebHeaderListener, mapStyleSuccess, jsonError, cancel);
        // FORCE priority is used for the meta request, as it is for the palette request, which the
        // mesh download waits on.
        mapStyleRequest.setMapRequestPriority(Priority.FORCE);
        addRequest(mapStyleRequest);
    }

    private void createMetaRequest(String paletteSerial) {
        // checkRequestable comes from the base class; when it returns false, nothing is locked and
        // no request is made.
        if (!checkRequestable()) {
            return;
        }
        // The meta lock serialises the state check and update in checkServerVersion across
        // threads; the palette path uses its own lock.
        mMetaLock.lock();
        checkServerVersion(paletteSerial);
        mMetaLock.unlock();
    }

    private void createPaletteRequest(String paletteSerial) {
        if (!checkRequestable()) {
            return;
        }
        mPaletteLock.lock();
        postPalette(paletteSerial);
        mPaletteLock.unlock();
    }

    /**
     * Called from the background scan and from the palette success callback; it takes the meshes
     * still missing from the database.
     */
    private void downloadVFormat(String paletteSerial, final List<String> requestMeshList) {
        // Before the palette is in PROCESS or COMPLET, the mesh claims are released and the meta
        // and palette chain is started; the palette success callback calls back here later with
        // the requestMeshList field.
        if (mPaletteRequestState == NTMapRequestStates.NONE) {
            mRequestingList.removeAll(requestMeshList);
            createPaletteRequest(paletteSerial);
            return;
        }
        // An empty list means every mesh was found in the database or is already in flight, so
        // success is reported without contacting the server.
        if (requestMeshList.isEmpty()) {
            mListener.onVFormatSuccess();
            endVFormatRequest(requestMeshList, NTRequestResult.SUCCESS);
            return;
        }
        // One request carries all the missing mesh codes as query parameters.
        String url = makeVFormatRequestUrl(requestMeshList);

        ApiRequest.SuccessListener<NTMapMeshRequest.NTMapMeshResponse> success = new ApiRequest.SuccessListener<NTMapMeshRequest.NTMapMeshResponse>() {
            @Override
            public void onSuccess(final NTMapMeshRequest.NTMapMeshResponse response) {
                // The meshes are stored and pushed to the heap loader before the header is
                // validated; insertDB ignores the body when the header is invalid.
                insertDB(response);
                // The header is parsed again here, so an invalid header ends the meta state as
                // failed inside insertDB and also reports this mesh request as failed.
                NTMapMetaInfo info = NTMapMetaInfo.createDomestic(response.getHeaderJson());
                if (info == null || !info.isValid()) {
                    endVFormatRequest(requestMeshList, NTRequestResult.FAILURE);
                    return;
                }
                mListener.onVFormatSuccess();
                endVFormatRequest(requestMeshList, NTRequestResult.SUCCESS);
            }
        };
        ApiRequest.ErrorListener error = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                if (error instanceof NoConnectionError) {
                    endVFormatRequest(requestMeshList, NTRequestResult.NO_CONNECTION);
                } else if (error instanceof TimeoutError) {
                    endVFormatRequest(requestMeshList, NTRequestResult.TIMEOUT);
                } else {
                    endVFormatRequest(requestMeshList, NTRequestResult.FAILURE);
                }
            }
        };
        PriorityTypedRequest<NTMapMeshRequest.NTMapMeshResponse> request = new NTMapMeshRequest(url, mWebHeaderListener, success, error, null);
        // MAX priority is used for mesh data, while the meta and palette requests use FORCE.
        request.setMapRequestPriority(Priority.MAX);
        addRequest(request);
    }

    /**
     * Synchronized with endPaletteRequest, so the two state updates and their base-class
     * notifications do not interleave.
     */
    private synchronized void endMetaRequest(NTRequestResult result) {
        switch (result) {
            case SUCCESS:
                mMetaRequestState = NTMapRequestStates.COMPLET;
                break;
            case FAILURE:
            case NO_CONNECTION:
            case TIMEOUT:
            case CANCEL:
                // Resetting to NONE lets the next updateCapture or postPalette call send the meta
                // request again.
                mMetaRequestState = NTMapRequestStates.NONE;
                break;
            default:
                break;
        }
        onEndMapRequest(result);
    }

    private synchronized void endPaletteRequest(NTRequestResult result) {
        switch (result) {
            case SUCCESS:
                // COMPLET lets later downloadVFormat calls skip the palette stage and fetch meshes
                // directly.
                mPaletteRequestState = NTMapRequestStates.COMPLET;
                break;
            case FAILURE:
            case NO_CONNECTION:
            case TIMEOUT:
            case CANCEL:
                mPaletteRequestState = NTMapRequestStates.NONE;
                break;
            default:
                break;
        }
        onEndMapRequest(result);
    }

    /**
     * Releasing the mesh claims on every outcome lets a later scan request any mesh that still has
     * no database entry.
     */
    private void endVFormatRequest(List<String> meshList, NTRequestResult result) {
        if (meshList != null) {
            mRequestingList.removeAll(meshList);
        }
        // Every result takes the same path, so the result only matters to onEndMapRequest.
        switch (result) {
            case SUCCESS:
            case FAILURE:
            case NO_CONNECTION:
            case TIMEOUT:
            case CANCEL:
            default:
                break;
        }
        onEndMapRequest(result);
    }

    /**
     * リクエストするメッシュリストを返す
     *
     * @param meshList 取得するメッシュリスト
     * @return 要求するメッシュリスト
     */
    private List<String> getRequestMeshList(List<String> meshList) {
        // リストを作成
        List<String> requestList = new ArrayList<>(meshList.size());
        // For example, with meshes A, B and C where A is cached and B is claimed: A goes to the
        // heap loader, B is skipped, and only C is returned and claimed.
        for (String meshCode : meshList) {
            // DBから地図データ取得
            byte[] mapData = mMapProvider.findMainData(meshCode);
            if (mapData != null) {
                // push only found data in current task
                mHeapMeshLoader.push(meshCode, mapData);
                continue;
            }
            // The add both tests and claims, so a mesh returned here stays claimed until its
            // request ends.
            boolean isRequesting = !mRequestingList.add(meshCode);
            if (isRequesting) {
                continue;
            }
            requestList.add(meshCode);
        }
        return requestList;
    }

    /**
     * Accepts the response header as new meta info; if it is invalid, nothing is stored and the
     * meta state is reset to NONE.
     */
    private void insertDB(NTMapMeshRequest.NTMapMeshResponse response) {
        final String jsonData = response.getHeaderJson();
        NTMapMetaInfo info = NTMapMetaInfo.createDomestic(jsonData);
        boolean valid = info != null && info.isValid();
        if (!valid) {
            endMetaRequest(NTRequestResult.FAILURE);
        } else {
            if (mMapMetaInfo == null || !info.getSerial().equals(mMapMetaInfo.getSerial())) {
                // 地図データのバージョンが異なる場合、データベースを削除
                mMapProvider.insertMetaData(info.getSerial(), jsonData);
                mMapProvider.deleteMainDataDatabase();
                // Meta info is replaced only when the serial changes; with the same serial the
                // existing object is kept.
                mMapMetaInfo = info;
            }
            // Each mesh goes both to the database for later sessions and to the heap loader for
            // the current one.
            for (NamedBytes namedBytes : response.getMeshList()) {
                mMapProvider.insertMainData(namedBytes.name, namedBytes.data);
                mHeapMeshLoader.push(namedBytes.name, namedBytes.data);
            }
        }
    }

    /**
     * The URI builders are shared fields, so building is synchronized and the query is cleared
     * first, so parameters from an earlier call are not carried over.
     */
    private synchronized String makePaletteUrl(String paletteSerial) {
        mPaletteUriBuilder.clearQuery();
        mPaletteUriBuilder.appendQueryParameter("density", String.valueOf(mPaletteKey.getDensity()));
        mPaletteUriBuilder.appendQueryParameter("serial", paletteSerial);
        return mPaletteUriBuilder.makeURL();
    }

    private synchronized String makeVFormatRequestUrl(List<String> meshList) {
        mMapMainUriBuilder.clearQuery();
        mMapMainUriBuilder.appendQueryMeshList(meshList);
        return mMapMainUriBuilder.makeURL();
    }

    /**
     * Clearing the claims after cancelling lets every mesh be requested again on the next
     * updateCapture.
     */
    @Override
    public void cancelAll() {
        cancelRequest();
        mRequestingList.clear();
    }

    /**
     * Builds a palette from the database copy only; it returns null when nothing is stored under
     * the current key or the stored data cannot be parsed.
     */
    public INTNvPalette createPalette() {
        NTPaletteMainInfo mainInfo = NTPaletteMainInfo.create(mPaletteProvider.findMainData(mPaletteKey));
        if (mainInfo == null) {
            return null;
        }
        return NTPaletteCreator.loadFromZipData(mPaletteKey.getDensity(), mainInfo.getPaletteData());
    }

    @Override
    public INTNvMeshLoader getHeapLoader() {
        return mHeapMeshLoader;
    }

    /**
     * After shutdown, updateCapture returns false, and the heap loader and both databases are
     * released.
     */
    @Override
    public void onDestroy() {
        mExecutor.shutdown();
        mHeapMeshLoader.destroy();
        destroyRequest();
        mMapProvider.destroy();
        mPaletteProvider.destroy();
        mIsBusy = false;
    }

    /**
     * パレットを取得
     *
     * @param existingPaletteSerial 既存パレットシリアル
     * @return サーバ問合せ実行されたかどうか
     */
    public boolean postPalette(final String existingPaletteSerial) {
        // Until the meta stage is running or complete, this only starts the meta request and
        // returns false; meta success calls back here to send the palette request.
        if (mMetaRequestState == NTMapRequestStates.NONE) {
            createMetaRequest(existingPaletteSerial);
            return false;
        }
        // A palette request in flight or already complete is not repeated.
        if (mPaletteRequestState != NTMapRequestStates.NONE) {
            return false;
        }
        mPaletteRequestState = NTMapRequestStates.PROCESS;
        ApiRequest.SuccessListener<byte[]> paletteSuccess = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] imageBinary) {
                // The entry count of the returned zip decides the outcome: none or unreadable is a
                // failure, more than one is a new palette to store and deliver, and exactly one
                // counts as success without storing anything.
                List<?> entriesList = ZipUtils.listEntryNames(imageBinary);
                long size = entriesList == null ? -1 : entriesList.size();
                if (size <= 0) {
                    endPaletteRequest(NTRequestResult.FAILURE);
                    return;
                } else if (size > 1) {
                    NTPaletteMainInfo mainInfo = NTPaletteMainInfo.create(imageBinary);
                    if (mainInfo == null) {
                        endPaletteRequest(NTRequestResult.FAILURE);
                        return;
                    }
                    // The raw zip is stored under the density key, so createPalette can rebuild
                    // the same palette later without the network.
                    mPaletteProvider.insertMainData(mPaletteKey, imageBinary);
                    mListener.onPaletteSuccess(NTPaletteCreator.loadFromZipData(mPaletteKey.getDensity(), mainInfo.getPaletteData()));
                }
                // Palette success moves the chain on to the mesh download using the list from the
                // latest scan.
                endPaletteRequest(NTRequestResult.SUCCESS);
                downloadVFormat(existingPaletteSerial, requestMeshList);
            }
        };
        ApiRequest.ErrorListener paletteError = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                if (error instanceof NoConnectionError) {
                    endPaletteRequest(NTRequestResult.NO_CONNECTION);
                } else if (error instanceof TimeoutError) {
                    endPaletteRequest(NTRequestResult.TIMEOUT);
                } else {
                    endPaletteRequest(NTRequestResult.FAILURE);
                }
            }
        };
        MapRequest.OnCancelListener cancel = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                endPaletteRequest(NTRequestResult.CANCEL);
            }
        };

        // The query carries the density and the caller's current palette serial.
        String url = makePaletteUrl(existingPaletteSerial);
        PriorityRequest<byte[]> paletteRequest = new NTByteRequest(url,
                mWebHeaderListener, paletteSuccess, paletteError, cancel);
        paletteRequest.setMapRequestPriority(Priority.FORCE);
        addRequest(paletteRequest);
        return true;
    }

    @Override
    public void setNTMapVFormatRequestListener(INTMapCaptureLoader.NTMapVFormatRequestListener listener) {
        mListener = listener;
    }

    @Override
    public boolean updateCapture(final String paletteSerial, final List<String> meshList) {
        // Capacity grows before the busy check, so even a rejected call raises it, for example to
        // 20 for a 10-mesh list.
        mHeapMeshLoader.jumpUpCapacity(meshList.size() * 2);
        // The call is rejected while a scan is pending or running, or after onDestroy.
        if (mIsBusy || mExecutor.isShutdown()) {
            return false;
        }
        mIsBusy = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The database lookups and the request setup both run on the executor thread, not
                // on the caller's thread.
                requestMeshList = getRequestMeshList(meshList);
                downloadVFormat(paletteSerial, requestMeshList);
                // Cleared once the requests are set up, not when the downloads end, so a new scan
                // can start while meshes are still downloading.
                mIsBusy = false;
            }
        });
        return true;
    }
}
