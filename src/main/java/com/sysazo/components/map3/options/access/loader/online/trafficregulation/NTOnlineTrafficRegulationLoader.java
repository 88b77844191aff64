/*
 * Loads traffic-regulation data for mesh codes from a server and keeps the parsed results in a
 * request helper's cache. onPreUpdate clears the pending queue, and addMainRequestQueue fills it.
 * onPostUpdate trims the cache and, if anything is queued, runs one fetch on a single-thread
 * executor; mIsMainBusy skips a new fetch while one is pending. A fetch groups the pending params
 * by key, splits each group into requests of at most 20 meshes, marks the params as requesting and
 * hands the requests to the queue. Each response is a zip whose "<mesh>_vics.json" entries are
 * parsed into the cache. Success, error and cancel all release the params and notify the status
 * listener.
 */
package com.sysazo.components.map3.options.access.loader.online.trafficregulation;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import com.android.volley.VolleyError;

import app.log.BoxLayoutHelper;

import app.map.request.RequestQueue;
import app.map.request.Priority;

import android.content.Context;

import androidx.annotation.NonNull;

import app.map.cache.ZipUtils;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.NTTrafficRegulationKey;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.NTTrafficRegulationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.trafficcongestion.internal.NTTrafficInfoUriBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.request.ApiRequest;
import app.map.request.MapRequest;

public class NTOnlineTrafficRegulationLoader extends NTAbstractOnlineLoader
        implements INTTrafficRegulationLoader, INTLoaderEvent {

    /**
     * Zip entries are matched by stripping both strings: "533946_vics.json" becomes "533946",
     * which is compared with each param's mesh name.
     */
    private static final String JSON_EXTENSION = ".json";
    private static final String VICS_SUFFIX = "_vics";

    /**
     * Every main request asks from offset 0.
     */
    private static final int URL_PARAM_OFFSET = 0;

    private static final Priority MAIN_PRIORITY = Priority.HIGH;

    private NTOnChangeLoaderStatusListener mLoaderListener;
    /**
     * Volatile because it is cleared on the executor thread but read and set on the thread that
     * calls onPostUpdate.
     */
    private volatile boolean mIsMainBusy;
    private final NTTrafficInfoUriBuilder mMainUriBuilder;
    /**
     * One worker thread, so fetches, and with them every use of the shared URI builder, run one
     * after another.
     */
    private final ExecutorService mMainExecutor;
    /**
     * Passed to the helper as its maximum queue size.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    /**
     * Maximum number of meshes placed in one request URL.
     */
    private final int MAX_REQUEST_MESH_SIZE = 20;

    /**
     * Holds the queued params, the params currently being requested and the parsed cache that
     * getMainCacheData reads.
     */
    private NTLoaderRequestHelper<NTTrafficRegulationMainRequestParam, NTTrafficRegulationMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();

    public NTOnlineTrafficRegulationLoader(Context context, String baseUrl, RequestQueue queue, LoaderConfig config, WebQueryListener webQueryListener) {
        super(context, queue, config);

        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mMainUriBuilder = new NTTrafficInfoUriBuilder(baseUrl, webQueryListener);
    }

    //region request

    /**
     * 交通規制本体データ取得リクエストを生成する。
     */
    private NTByteRequest createMainRequest(final List<NTTrafficRegulationMainRequestParam> request_list) {

        // 通信成功時処理
        ApiRequest.SuccessListener<byte[]> result = new ApiRequest.SuccessListener<byte[]>() {
            // All three outcomes end in onMainRequestFinished with the same list, so the params
            // this request covers leave the requesting list whatever the result.
            @Override
            public void onSuccess(byte[] response) {
                final NTRequestResult request_result = onSuccessMainRequest(request_list, response);
                onMainRequestFinished(request_list, request_result);
            }
        };

        // 通信失敗時処理
        ApiRequest.ErrorListener error = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                final NTRequestResult request_result = onRequestError(error);
                onMainRequestFinished(request_list, request_result);
            }
        };

        // 通信キャンセル時処理
        MapRequest.OnCancelListener cancel = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                final NTRequestResult request_result = onRequestCancel();
                onMainRequestFinished(request_list, request_result);
            }
        };

        // URL生成
        final String url = makeMainRequestUrl(request_list);

        // リクエスト生成
        final NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, result, error, cancel);
        // Every main request is sent with HIGH priority.
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * リクエストリストを生成する。
     * キーの合致するデータ同士は同じリクエストになるようにリクエストURLを作成し、リクエストの上限数まで作成する。
     *
     * @return リクエストリスト
     */
    private List<NTByteRequest> createMainRequestList(final List<NTTrafficRegulationMainRequestParam> request_list) {

        final List<NTByteRequest> request = new ArrayList<>();
        // Works on a copy because postMainRequest still needs the original list to mark the params
        // as requesting.
        final List<NTTrafficRegulationMainRequestParam> copy_request_list = new ArrayList<>(request_list);

        // keyで振り分けながらリクエストパラメータを作成する。
        while (copy_request_list.size() != 0) {
            final List<NTTrafficRegulationMainRequestParam> key_request_list = new ArrayList<>();
            // Collects every param whose key equals the first remaining one, so each URL carries a
            // single key's request date and mode.
            final NTTrafficRegulationKey key = copy_request_list.get(0).getKey();
            for (final NTTrafficRegulationMainRequestParam param : copy_request_list) {
                if (key.equals(param.getKey())) {
                    key_request_list.add(param);
                }
            }
            // removeAll drops every element equal to a collected one, so the list shrinks on each
            // pass and the loop ends.
            copy_request_list.removeAll(key_request_list);

            // リクエストパラメータを最大リクエスト数で切り替えつつリクエストを作成する。
            final int key_request_list_size = key_request_list.size();
            // Splits the group into chunks of MAX_REQUEST_MESH_SIZE: 45 params give ceil(45 / 20)
            // = 3 chunks, starting at 0, 20 and 40, with sizes 20, 20 and 5.
            final int div = (int) Math.ceil((double) key_request_list_size / MAX_REQUEST_MESH_SIZE);
            for (int i = 0; i < div; i++) {
                final int from = i * MAX_REQUEST_MESH_SIZE;
                final int size = (from + MAX_REQUEST_MESH_SIZE) > key_request_list_size ? key_request_list_size - from : MAX_REQUEST_MESH_SIZE;
                final List<NTTrafficRegulationMainRequestParam> request_param_list = new ArrayList<>();
                BoxLayoutHelper.addSubList(from, size, key_request_list, from, request_param_list);
                request.add(createMainRequest(request_param_list));
            }
        }
        return request;
    }

    /**
     * サーバーリクエスト取得を行う。(同期)
     */
    private void fetchMainData() {
        final List<NTTrafficRegulationMainRequestParam> request_list = mMainRequestHelper.createRequireRequestList();
        // With nothing required, no request is built.
        if (request_list.isEmpty()) {
            return;
        }
        postMainRequest(request_list);
    }

    /**
     * サーバーリクエスト取得を行う。(非同期)
     */
    private void fetchMainDataAsync() {
        // Skips the fetch while one is still pending, or after onDestroy has shut the executor
        // down.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        // Set before the task is submitted, so a second call made before the task starts is
        // skipped.
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMainData();
                // Cleared once the requests are queued, not when their responses arrive, so the
                // next onPostUpdate can fetch again while earlier requests are in flight.
                mIsMainBusy = false;
            }
        });
    }

    /**
     * 交通規制本体データをリクエストするURLを生成する。
     *
     * @param request_list リクエストリスト
     * @return 交通規制本体データをリクエストするURL
     */
    private String makeMainRequestUrl(List<NTTrafficRegulationMainRequestParam> request_list) {

        final List<String> mesh_code_list = new ArrayList<>();

        for (final NTTrafficRegulationMainRequestParam param : request_list) {
            mesh_code_list.add(param.getMeshName());
        }

        // Lists built by createMainRequestList are never empty and share one key, so the first
        // param's key stands for all of them.
        final NTTrafficRegulationKey key = request_list.get(0).getKey();
        // The builder is a shared field, so the previous request's parameters must be removed
        // before adding this one's.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(mesh_code_list);
        mMainUriBuilder.appendQuerySourceParam(NTTrafficInfoUriBuilder.NTTrafficInfoRequestSource.VICS);
        mMainUriBuilder.appendQueryOffsetParam(URL_PARAM_OFFSET);
        mMainUriBuilder.appendQueryRequestDateParam(key.getRequestDate());
        mMainUriBuilder.appendQueryRegulationMode(key.getRequestMode());
        return mMainUriBuilder.makeURL();
    }

    //endregion

    /**
     * リクエストを受信後処理。
     */
    private void onMainRequestFinished(List<NTTrafficRegulationMainRequestParam> request_list, NTRequestResult result) {
        // Releasing the params lets them be requested again if they are still not cached.
        mMainRequestHelper.removeAllRequestingList(request_list);
        onEndMapRequest(result);

        onUpdate();
    }

    /**
     * リクエスト結果(Main)
     */
    @NonNull
    private NTRequestResult onSuccessMainRequest(List<NTTrafficRegulationMainRequestParam> request_list, byte[] response) {
        final Map<NTTrafficRegulationMainRequestParam, String> data_container = new HashMap<>();
        boolean unzip_result = ZipUtils.forEachPart(response, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String entry_name, byte[] response_data) {
                // Returning true moves on to the next entry and skips files that are not JSON.
                if (!entry_name.endsWith(JSON_EXTENSION)) {
                    // JSON以外のファイルは読み飛ばす
                    return true;
                }
                entry_name = entry_name.replace(JSON_EXTENSION, "");
                // JSON entries without the "_vics" suffix are ignored.
                if (entry_name.endsWith(VICS_SUFFIX)) {
                    entry_name = entry_name.replace(VICS_SUFFIX, "");
                    // Every param with this mesh name receives the same JSON text.
                    for (final NTTrafficRegulationMainRequestParam request : request_list) {
                        if (request.getMeshName().equals(entry_name)) {
                            data_container.put(request, new String(response_data));
                        }
                    }
                }
                return true;
            }
        });

        // 解析に失敗したデータはキャッシュせず、結果を失敗とする。
        boolean is_parse_result = true;
        // Params that parse are cached even when others in the same response fail.
        for (Map.Entry<NTTrafficRegulationMainRequestParam, String> entry : data_container.entrySet()) {
            final NTTrafficRegulationMainRequestParam param = entry.getKey();
            final NTTrafficRegulationMainInfo main_info = NTTrafficRegulationMainInfo.create(entry.getValue());
            if (main_info != null) {
                mMainRequestHelper.addCache(param, main_info);
            } else {
                is_parse_result = false;
            }
        }
        // Meshes missing from the zip do not change the result: the request fails only if the
        // unzip or the parsing of a found entry failed.
        NTRequestResult request_result = (unzip_result && is_parse_result) ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
        return request_result;
    }

    /**
     * 更新を行う。
     */
    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    /**
     * リクエストを投稿する。
     */
    private void postMainRequest(final List<NTTrafficRegulationMainRequestParam> request_list) {
        // When the base class reports that no request may be made, nothing is marked and nothing
        // is sent.
        if (checkRequestable()) {
            List<NTByteRequest> the_request_list = createMainRequestList(request_list);
            // The params are marked before the requests are queued, so the removal in
            // onMainRequestFinished cannot run ahead of the marking.
            mMainRequestHelper.addAllRequestingList(request_list);
            addRequestList(the_request_list);
        }
    }

    /**
     * メインデータリクエストのキューを追加する。
     *
     * @param param リクエストキュー
     * @return キューの追加に成功したらtrue
     */
    @Override
    public boolean addMainRequestQueue(NTTrafficRegulationMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    /**
     * メインデータキャッシュを取得する。
     *
     * @param param キャッシュキー
     * @return キャッシュ
     */
    @Override
    public NTTrafficRegulationMainRequestResult getMainCacheData(NTTrafficRegulationMainRequestParam param) {
        // Only cached data is returned; a miss gives null and does not queue a request.
        NTTrafficRegulationMainInfo main_info = mMainRequestHelper.getCacheData(param);
        if (main_info == null) {
            return null;
        }
        return new NTTrafficRegulationMainRequestResult(param, main_info);
    }

    /**
     * 破棄を行う。
     */
    @Override
    public void onDestroy() {
        destroyRequest();
        // shutdown lets an already submitted fetch finish but rejects new ones, which
        // fetchMainDataAsync avoids by checking isShutdown.
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    /**
     * 一時停止。
     */
    @Override
    public void onPause() {
        // Cancels the pending requests but keeps the queue, the cache and the executor, so the
        // next onPostUpdate can fetch again.
        cancelRequest();
    }

    /**
     * 地図画面処理後の更新処理。
     *
     * @param deleteMeshList キャッシュから削除すべきメッシュコード
     */
    @Override
    public void onPostUpdate(String[] deleteMeshList) {
        // 削除すべきのキャッシュを削除
        mMainRequestHelper.reductionCache(deleteMeshList);

        // With an empty queue, no executor task is submitted.
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }

        fetchMainDataAsync();
    }

    @Override
    public void onPreUpdate() {
        // Only queued params are dropped; the cache and the params already being requested are
        // kept.
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        // Only one listener is kept; passing null stops the notifications from onUpdate.
        mLoaderListener = listener;
    }
}
