/*
 * Loads palette data in two stages: meta, which is serial information as JSON text, and main,
 * which is palette bytes for each key and region. Callers queue params between onPreUpdate, which
 * empties the queues, and onPostUpdate, which trims the caches and starts each stage's fetch on
 * its own single-thread executor. A fetch first looks in the local database, caching any hit and
 * notifying the listener, and sends network requests only for misses. Responses are written to the
 * database and the memory caches. Every finished request leaves the requesting list and triggers
 * onUpdate. A meta response that differs from the stored one replaces it, deletes superseded main
 * rows and clears the main cache.
 */
package com.sysazo.components.map3.options.access.loader.online.palette.world;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import com.android.volley.VolleyError;

import app.log.BoxLayoutHelper;

import app.request.ApiRequest.ErrorListener;
import app.request.ApiRequest.SuccessListener;

import app.map.request.MapRequest.OnCancelListener;
import app.map.request.Priority;
import app.map.request.RequestQueue;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.palette.world.database.NTPaletteProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * オンラインパレットローダ
 */
public class NTOnlinePaletteLoader extends NTAbstractOnlineLoader
        implements INTPaletteLoader, INTLoaderEvent {

    /**
     * Both stages send their requests at FORCE priority.
     */
    private static final Priority META_PRIORITY = Priority.FORCE;
    private static final Priority MAIN_PRIORITY = META_PRIORITY;
    /**
     * Used only as the queue limit given when mMetaCheckDBHelper is built around the main request
     * helper.
     */
    private static final int MAX_MAIN_REQUEST_SIZE = 3;
    /**
     * Upper bound on the params for one key that share a single main request.
     */
    private static final int MAX_REQUEST_REGION_SIZE = 3;

    /**
     * Each request helper holds its stage's queue, requesting list and memory cache.
     */
    private NTLoaderRequestHelper<NTPaletteMetaRequestParam, NTPaletteMetaInfoGroup> mMetaRequestHelper;
    private NTLoaderRequestHelper<NTPaletteMainRequestParam, NTPaletteMainInfo> mMainRequestHelper;

    /**
     * Params recorded here have already missed in the database. loadMainRequest skips such a main
     * param, so it is neither looked up nor requested again until a response removes the mark.
     */
    private NTLoaderCheckDatabaseHelper<NTPaletteMetaRequestParam> mMetaCheckDBHelper;
    private NTLoaderCheckDatabaseHelper<NTPaletteMainRequestParam> mMainCheckDBHelper;

    private NTOnChangeLoaderStatusListener mLoaderListener;
    private NTOnlinePaletteLoaderHelper mLoaderHelper;
    private NTPaletteProvider mDatabaseProvider;

    /**
     * mCurrentMetaGroup is set from the database or the network. mLatestMetaGroup is set only by a
     * successful network response, and isLatestSerial compares against it.
     */
    private NTPaletteMetaInfoGroup mCurrentMetaGroup = null;
    private NTPaletteMetaInfoGroup mLatestMetaGroup = null;
    private final ExecutorService mMetaExecutor;
    /**
     * Each busy flag is set before a task is submitted and cleared when the task ends, so
     * onPostUpdate calls that arrive while a fetch is pending do nothing. The flags are volatile
     * because executor threads clear them.
     */
    private volatile boolean mIsMetaBusy;
    private final ExecutorService mMainExecutor;
    private volatile boolean mIsMainBusy;

    public NTOnlinePaletteLoader(Context context, String metaApi, String catalogApi,
                                 RequestQueue queue, LoaderConfig networkConfigParam, WebQueryListener logListener) {
        super(context, queue, networkConfigParam, logListener);
        mLoaderHelper = new NTOnlinePaletteLoaderHelper(context, metaApi, catalogApi, logListener);
        mMetaRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        // The meta check helper is built from the main request helper with a limit, while the main
        // check helper is built plainly.
        mMetaCheckDBHelper = NTLoaderCheckDatabaseHelper.createWithQueueLimit(mMainRequestHelper, MAX_MAIN_REQUEST_SIZE);
        mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();
        mDatabaseProvider = new NTPaletteProvider(context);
        // One thread per stage keeps each stage's database reads and posting serialized and off
        // the calling thread.
        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
    }

    /**
     * Builds one byte request for the whole batch. Success, error and cancel all pass the same
     * list to onMainRequestFinished, so every param in the batch leaves the requesting list
     * whatever the outcome.
     */
    private NTByteRequest createMainRequest(final List<NTPaletteMainRequestParam> paramList) {
        SuccessListener<byte[]> successListener = new SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                // Data is parsed and cached before the finish step notifies the listener.
                NTRequestResult result = onSuccessMainRequest(paramList, data);
                onMainRequestFinished(paramList, result);
            }
        };

        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult result = onRequestError(error);
                onMainRequestFinished(paramList, result);
            }
        };

        OnCancelListener cancelListener = new OnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(paramList, result);
            }
        };

        String url = mLoaderHelper.makeMainRequestUrl(paramList);

        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * Works on a copy of the params, groups them by key and splits each group into requests of at
     * most three. For example, five params for key A and one for key B give requests A[0..2],
     * A[3..4] and B[0].
     */
    private List<NTByteRequest> createMainRequestList(List<NTPaletteMainRequestParam> requestParamList) {
        List<NTByteRequest> requestList = new ArrayList<>();
        List<NTPaletteMainRequestParam> list = new ArrayList<>(requestParamList);
        while (!list.isEmpty()) {
            // 同一キーのリクエストのリスト
            List<NTPaletteMainRequestParam> singleRequestList = new ArrayList<>();
            NTPaletteKey request = list.get(0).getKey();
            for (NTPaletteMainRequestParam param : list) {
                if (request.equals(param.getKey())) {
                    singleRequestList.add(param);
                }
            }
            // removeAll matches by equals, so each pass consumes the whole group for that key and
            // the outer loop ends when none are left.
            list.removeAll(singleRequestList);
            // 同一キーのリクエストのリストを分割し、1回のリクエストに含める数を制限
            int overallSize = singleRequestList.size();
            int loop = 0;
            while (loop * MAX_REQUEST_REGION_SIZE < overallSize) {
                List<NTPaletteMainRequestParam> subRequestList = new ArrayList<>();
                int copyRange = MAX_REQUEST_REGION_SIZE;
                int start = loop * MAX_REQUEST_REGION_SIZE;
                // This shortens the last chunk. With 5 params on the second pass, start is 3 and
                // copyRange is 5 − 3 = 2.
                if (start + MAX_REQUEST_REGION_SIZE > overallSize) {
                    copyRange = overallSize - start;
                }
                BoxLayoutHelper.addSubList(start, copyRange, singleRequestList, start, subRequestList);
                requestList.add(createMainRequest(subRequestList));
                loop++;
            }
        }
        return requestList;
    }

    /**
     * Builds one string request per meta param. Each request's listeners are bound to its own
     * param.
     */
    private List<NTStringRequest> createMetaRequestList(List<NTPaletteMetaRequestParam> requestList) {
        List<NTStringRequest> list = new ArrayList<>();
        for (final NTPaletteMetaRequestParam param : requestList) {
            SuccessListener<String> successListener = new SuccessListener<String>() {
                @Override
                public void onSuccess(String data) {
                    NTRequestResult result = onSuccessMetaRequest(param, data);
                    onMetaRequestFinished(param, result);
                }
            };

            ErrorListener errorListener = new ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    NTRequestResult result = onRequestError(error);
                    onMetaRequestFinished(param, result);
                }
            };

            OnCancelListener cancelListener = new OnCancelListener() {
                @Override
                public void onCancel() {
                    NTRequestResult result = onRequestCancel();
                    onMetaRequestFinished(param, result);
                }
            };
            String url = mLoaderHelper.makeMetaUrl(requestList);
            NTStringRequest request = new NTStringRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
            request.setMapRequestPriority(META_PRIORITY);
            list.add(request);
        }
        return list;
    }

    /**
     * Runs on the main executor. It returns early when nothing is queued or when the database
     * answered every param, and only the misses are posted.
     */
    private void fetchMainData() {
        List<NTPaletteMainRequestParam> createdRequestList = mMainRequestHelper.createRequireRequestList();
        if (createdRequestList.isEmpty()) {
            return;
        }
        List<NTPaletteMainRequestParam> mainRequestList = loadMainRequest(createdRequestList);
        if (mainRequestList.isEmpty()) {
            return;
        }
        postMainRequest(mainRequestList);
    }

    private void fetchMainDataAsync() {
        // Returns when a fetch is already pending or after onDestroy has shut the executor down.
        // The shutdown check also keeps execute from rejecting the task.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMainData();
                // The flag is cleared on the executor thread only after fetchMainData returns.
                mIsMainBusy = false;
            }
        });
    }

    private void fetchMetaData() {
        List<NTPaletteMetaRequestParam> createdRequestList = mMetaRequestHelper.createRequireRequestList();
        if (createdRequestList.isEmpty()) {
            return;
        }
        List<NTPaletteMetaRequestParam> metaRequestList = loadMetaRequest(createdRequestList);
        if (metaRequestList.isEmpty()) {
            return;
        }
        postMetaRequest(metaRequestList);
    }

    private void fetchMetaDataAsync() {
        if (mIsMetaBusy || mMetaExecutor.isShutdown()) {
            return;
        }
        mIsMetaBusy = true;
        mMetaExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMetaData();
                mIsMetaBusy = false;
            }
        });
    }

    /**
     * For each param, a database hit is parsed, cached and reported through onUpdate. A miss is
     * marked as checked and returned for posting.
     */
    private List<NTPaletteMainRequestParam> loadMainRequest(List<NTPaletteMainRequestParam> createdRequestList) {
        List<NTPaletteMainRequestParam> requestList = new ArrayList<>();

        for (NTPaletteMainRequestParam requestParam : createdRequestList) {
            if (mMainCheckDBHelper.isCheckedData(requestParam)) {
                continue;
            }
            byte[] findMainData = mDatabaseProvider.findMainData(requestParam.getKey(), requestParam.getRegion());
            NTPaletteMainInfo main = null;
            if (findMainData != null) {
                // A null result from create is treated the same as a missing row.
                main = NTPaletteMainInfo.create(findMainData);
            }
            if (main != null) {
                mMainRequestHelper.addCache(requestParam, main);
                onUpdate();
                continue;
            }
            mMainCheckDBHelper.addCheckedDatabase(requestParam);
            requestList.add(requestParam);
        }
        return requestList;
    }

    private List<NTPaletteMetaRequestParam> loadMetaRequest(List<NTPaletteMetaRequestParam> createdRequestList) {
        List<NTPaletteMetaRequestParam> requestList = new ArrayList<>();
        for (NTPaletteMetaRequestParam requestParam : createdRequestList) {
            NTPaletteMetaInfoGroup metaGroup = null;
            // The database lookup is skipped when the param asks to bypass the local database or
            // it already missed. In both cases metaGroup stays null and the param goes to the
            // network. findMetaData takes no argument, so every param reads the same stored
            // record.
            if (!requestParam.isThroughLocalDB() && !mMetaCheckDBHelper.isCheckedData(requestParam)) {
                String findMetaData = mDatabaseProvider.findMetaData();
                metaGroup = NTPaletteMetaInfoGroup.createFromJson(findMetaData);
            }
            if (metaGroup != null) {
                mMetaRequestHelper.addCache(requestParam, metaGroup);
                // A database hit sets only the current group, so isLatestSerial stays false until
                // a network response arrives.
                mCurrentMetaGroup = metaGroup;
                onUpdate();
                continue;
            }

            mMetaCheckDBHelper.addCheckedDatabase(requestParam);
            requestList.add(requestParam);
        }
        return requestList;
    }

    /**
     * Order matters: the batch leaves the requesting list, the base class gets the result, and
     * then the listener is told.
     */
    private void onMainRequestFinished(List<NTPaletteMainRequestParam> list,
                                       NTRequestResult result) {
        mMainRequestHelper.removeAllRequestingList(list);
        onEndMapRequest(result);
        onUpdate();
    }

    private void onMetaRequestFinished(NTPaletteMetaRequestParam param,
                                       NTRequestResult result) {
        mMetaRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);
        onUpdate();
    }

    @NonNull
    private NTRequestResult onSuccessMainRequest(List<NTPaletteMainRequestParam> list, byte[] data) {
        // An empty map fails the response. A bad entry also fails it, but entries handled before
        // that entry are already in the database and the cache.
        Map<NTMapRegion, byte[]> map = mLoaderHelper.unZipPaletteDataWhole(data);
        if (map.isEmpty()) {
            return NTRequestResult.FAILURE;
        }
        for (Map.Entry<NTMapRegion, byte[]> entry : map.entrySet()) {
            byte[] byteData = entry.getValue();
            NTPaletteMainInfo mainInfo = NTPaletteMainInfo.create(byteData);
            if (mainInfo == null) {
                return NTRequestResult.FAILURE;
            }

            NTMapRegion region = entry.getKey();
            // Each region in the response is stored for every param with that region, under that
            // param's own key. A param whose region is absent gets no cache entry but still leaves
            // the requesting list.
            for (NTPaletteMainRequestParam requestParam : list) {
                if (region.equals(requestParam.getRegion())) {
                    mDatabaseProvider.insertMainData(requestParam.getKey(), region.getRegion(), byteData, mainInfo.getSerial());
                    mMainRequestHelper.addCache(requestParam, mainInfo);
                    // Clearing the checked mark lets this param be looked up in the database again
                    // later.
                    mMainCheckDBHelper.removeCheckedDatabase(requestParam);
                }
            }
        }
        return NTRequestResult.SUCCESS;
    }

    private NTRequestResult onSuccessMetaRequest(NTPaletteMetaRequestParam param, String data) {
        // レスポンスの値が正しくない場合は終了
        NTPaletteMetaInfoGroup serial = NTPaletteMetaInfoGroup.createFromJson(data);
        if (serial == null || !serial.isValid()) {
            return NTRequestResult.FAILURE;
        }
        // 以前の値を取得
        NTPaletteMetaInfoGroup currentSerial = NTPaletteMetaInfoGroup.createFromJson(mDatabaseProvider.findMetaData());

        // 値が変化しているかを比較
        boolean isMetaDiff = false;
        // With nothing stored, paletteMap stays empty. The new meta is saved and the main cache is
        // cleared, but no main rows are deleted.
        if (currentSerial == null) {
            isMetaDiff = true;
        }

        // パレットやそのバージョンの変更があった場合は削除対象となるパレットリストを取得
        Map<NTMapRegion, Map<String, List<String>>> paletteMap = new HashMap<>();
        if (!isMetaDiff) {
            // With a stored meta, the response counts as changed only when the helper reports
            // palettes that changed for some region.
            paletteMap = mLoaderHelper.getUpdatedPaletteMap(serial, currentSerial);
            if (!paletteMap.isEmpty()) {
                isMetaDiff = true;
            }
        }

        // 変化があった場合は各リソースの差し替えを行う
        if (isMetaDiff) {
            // 新しいSerialTokenを保存する
            mDatabaseProvider.insertMetaData(data);
            // DBにて同一パレットの旧バージョンを削除する
            for (Map.Entry<NTMapRegion, Map<String, List<String>>> iterator : paletteMap.entrySet()) {
                NTMapRegion region = iterator.getKey();
                Map<String, List<String>> palettes = iterator.getValue();
                for (Map.Entry<String, List<String>> iterator1 : palettes.entrySet()) {
                    String name = iterator1.getKey();
                    List<String> versions = iterator1.getValue();
                    for (String version : versions) {
                        // Main rows are deleted by region and palette name.
                        mDatabaseProvider.deleteMainDataDatabaseByRegionAndName(region.getRegion(), name);
                    }
                }
            }
            // メインデータのキャッシュをクリア
            mMainRequestHelper.clearCache();
        }

        // This runs whether or not the meta changed, so a valid response always becomes both the
        // latest and the current group.
        mMetaRequestHelper.addCache(param, serial);
        mLatestMetaGroup = serial;
        mCurrentMetaGroup = serial;
        mMetaCheckDBHelper.removeCheckedDatabase(param);
        return NTRequestResult.SUCCESS;
    }

    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    private void postMainRequest(List<NTPaletteMainRequestParam> requestList) {
        // When the base class refuses requests, nothing is posted and the params never enter the
        // requesting list.
        if (!checkRequestable()) {
            return;
        }
        List<NTByteRequest> requestList1 = createMainRequestList(requestList);
        // Params are marked as requesting before the requests reach addRequestList, so a quick
        // completion finds them to remove.
        mMainRequestHelper.addAllRequestingList(requestList);

        addRequestList(requestList1);
    }

    private void postMetaRequest(List<NTPaletteMetaRequestParam> requestList) {
        if (!checkRequestable()) {
            return;
        }
        List<NTStringRequest> createRequest = createMetaRequestList(requestList);
        mMetaRequestHelper.addAllRequestingList(requestList);

        addRequestList(createRequest);
    }

    @Override
    public boolean addMainRequestQueue(NTPaletteMainRequestParam requestParam) {
        return mMainRequestHelper.addRequestQueue(requestParam);
    }

    @Override
    public boolean addMetaRequestQueue(NTPaletteMetaRequestParam requestParam) {
        return mMetaRequestHelper.addRequestQueue(requestParam);
    }

    /**
     * Deletes only the database rows; the memory caches in both helpers are left as they are.
     */
    @Override
    public void clearCache() {
        mDatabaseProvider.deleteAllMetaData();
        mDatabaseProvider.deleteAllMainData();
    }

    @Override
    public NTPaletteMainRequestResult getMainCacheData(NTPaletteMainRequestParam param) {
        // Null means nothing is cached for this param, and the caller can queue it with
        // addMainRequestQueue.
        NTPaletteMainInfo mainInfoCache = mMainRequestHelper.getCacheData(param);
        if (mainInfoCache == null) {
            return null;
        }
        return new NTPaletteMainRequestResult(param, mainInfoCache);
    }

    @Override
    public NTPaletteMetaRequestResult getMetaCacheData(NTPaletteMetaRequestParam param) {
        NTPaletteMetaInfoGroup metaInfoCache = mMetaRequestHelper.getCacheData(param);
        if (metaInfoCache == null) {
            return null;
        }
        return new NTPaletteMetaRequestResult(param, metaInfoCache);
    }

    /**
     * True only after a network meta response in this instance, and only when that response equals
     * serialInfo.
     */
    @Override
    public boolean isLatestSerial(NTPaletteMetaInfoGroup serialInfo) {
        if (mLatestMetaGroup == null) {
            return false;
        }
        if (!mLatestMetaGroup.equals(serialInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // In-flight requests are destroyed before the executors stop. Once stopped, the async
        // fetch methods return at once.
        destroyRequest();
        // Both executors are shut down here, and their busy flags are reset with them.
        mMainExecutor.shutdown();
        mMetaExecutor.shutdown();
        mDatabaseProvider.destroy();
        mIsMainBusy = false;
        mIsMetaBusy = false;
    }

    @Override
    public void onPause() {
        // Cancels only the requests in flight; the queues and caches stay.
        cancelRequest();
    }

    @Override
    public void onPostUpdate(String[] deleteCacheArray) {
        // Caches are trimmed first. Each stage then starts only when it has queued params, and the
        // two stages run on separate executors, so they can overlap.
        mMetaRequestHelper.reductionCache(deleteCacheArray);
        mMainRequestHelper.reductionCache(deleteCacheArray);
        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    @Override
    public void onPreUpdate() {
        // Empties both queues at the start of an update cycle. In-flight requests and caches are
        // untouched.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void resetPaletteOnMemoryCache() {
        // nothing to do.
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        // May be null, since onUpdate checks for that before calling it.
        mLoaderListener = listener;
    }
}
