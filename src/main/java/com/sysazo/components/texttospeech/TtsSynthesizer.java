/*
 * Coordinates server-side speech synthesis through one shared instance. initialize creates and
 * stores a cache from the given settings. synthesize runs a chain of checks and, when the audio is
 * neither cached nor already requested, starts a download task for a URL built by buildUrl.
 * release tears everything down so initialize can run again. The cache and its settings are
 * guarded by the reentrant lock, while pendingRequests uses its own monitor. Each outcome that
 * synthesize reports itself reaches the listener on a new thread.
 */
package com.sysazo.components.texttospeech;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.guidance.HeaderMapSource;
import app.util.device.Logger2;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.sysazo.components.common.location.NTGeoLocation;

import app.config.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.GZIPInputStream;

/**
 * TTS合成処理機能です。
 */
public final class TtsSynthesizer {

    /**
     * インスタンス
     */
    public static final TtsSynthesizer INSTANCE = new TtsSynthesizer();

    /**
     * 処理スレッド排他制御用オブジェクト。
     */
    public final ReentrantLock lock = new ReentrantLock();

    /**
     * キャッシュ管理
     */
    public NTTtsCache cache;

    /**
     * 音声合成処理中リスト
     */
    public final ArrayList<PendingSynthesis> pendingRequests = new ArrayList<>();

    /**
     * 音声合成用サーバーのベースとなるURL
     */
    public String serverUrl;
    /**
     * ヘッダーマップ
     */
    public Config headerProvider;

    /**
     * 音声合成サーバーの異常発生間隔。デフォルトは300秒。 (ミリ秒指定)
     */
    public long serverErrorIntervalMs = 300 * 1000;

    /**
     * サーバー異常発生時刻
     */
    public long lastServerErrorTime = -1;

    /**
     * コンストラクタ。
     */
    public TtsSynthesizer() {
        new Handler(Looper.getMainLooper());

        // PCM(audio/raw, audio/wav)を扱えるデコーダーが存在するかを確認
        boolean isSupportPcm = false;
        // Scans every codec once, when INSTANCE is constructed during class initialization, and
        // skips null entries and encoders. The labelled break leaves both loops at the first
        // decoder listing audio/raw or audio/wav.
        search:
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (info == null || info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (TextUtils.equals(type, "audio/raw") || TextUtils.equals(type, "audio/wav")) {
                    isSupportPcm = true;
                    break search;
                }
            }
        }
        mIsSupportPcm = isSupportPcm;
    }

    /**
     * ダウンロード済み情報
     */
    public final ArrayList<NTTtsParameter> requestedParameters = new ArrayList<>();

    /**
     * 音量ゲイン値
     */
    public float volumeGain = 1f;

    /**
     * PCM形式のデコーダーに対応しているか
     */
    public final boolean mIsSupportPcm;

    /**
     * 音声合成で利用するVoice条件
     *
     */
    public static final class SynthesisSettings {
        /**
         * initialize rejects an empty name; the NonNull annotation is not checked at runtime.
         */
        public final @NonNull String cacheName;
        /**
         * 音声合成の地点/移動手段条件
         */
        public final @NonNull TravelMode mode;


        /**
         * 言語
         */
        public Language language = Language.JA_JP;

        /**
         * 音声合成API用のベースURL
         */
        public String serverUrl;
        /**
         * ヘッダー指定
         */
        public Config headerProvider;

        /**
         * キャッシュ済み音声データの格納先ディレクトリ
         */
        public String cacheDir;

        /**
         * Only the name and mode are fixed. language defaults to JA_JP, and serverUrl,
         * headerProvider and cacheDir stay null unless assigned before initialize.
         */
        public SynthesisSettings(@NonNull String cacheName, @NonNull TravelMode mode) {
            this.cacheName = cacheName;
            this.mode = mode;
        }
    }

    /**
     * A thread tagged with the parameter it works on and its listeners. synthesize stores each
     * started task as this type and attaches later listeners for an equal parameter to the stored
     * entry.
     */
    public static class PendingSynthesis extends Thread {
        public final @NonNull NTTtsParameter parameter;

        public final ArrayList<TtsSynthesisListener> callbacks = new ArrayList<>();

        public PendingSynthesis(@NonNull NTTtsParameter param, @Nullable TtsSynthesisListener cb) {
            parameter = param;
            if (cb != null){
                if(!callbacks.contains(cb)) {
                    callbacks.add(cb);
                }
            }
        }
    }

    /**
     * Starts a fresh thread for each notification, so the listener never runs on the caller's
     * thread and separate notifications have no fixed order; a null listener sends nothing.
     */
    public static void notifyCallbackAsync(TtsSynthesisListener.SynthesisResult err, TtsSynthesisListener cb, NTTtsParameter param) {
        if (cb == null){
            return;
        }

        Thread thread = new Thread(new SynthesisResultNotifier(err, cb, param));
        thread.start();
    }

    /**
     * 音声合成プロバイダ初期化処理。
     *
     * @param context 呼び出し側のコンテキスト
     * @param settings 設定情報
     * @return 初期化に成功した場合true
     */
    public static boolean initialize(Context context, SynthesisSettings settings) {
        // Runs entirely under lock, so it cannot interleave with release or the cache readers. A
        // second call while a cache exists returns false and changes nothing, so call release
        // first to re-initialize.
        INSTANCE.lock.lock();
        try {
            if (INSTANCE.cache != null) {
                return false;
            }

            if (context == null) {
                return false;
            }

            if(TextUtils.isEmpty(settings.cacheName)){
                return false;
            }

            if (settings.mode == null) {
                return false;
            }

            if (settings.language == null) {
                return false;
            }


            NTTtsCache cache = new NTTtsCache(context);
            // On failure the instance fields are left untouched, so the synthesizer stays
            // uninitialized.
            if (!cache.initialize(settings.language, settings.mode, settings.cacheName, settings.cacheDir)) {
                return false;
            }

            INSTANCE.serverUrl = settings.serverUrl;
            INSTANCE.headerProvider = settings.headerProvider;
            INSTANCE.cache = cache;
            // Clears back-off left from an earlier session so the first request is not rejected.
            INSTANCE.lastServerErrorTime = -1;
            return true;
        } finally {
            INSTANCE.lock.unlock();
        }
    }

    /**
     * 音声合成APIリクエスト用URLの取得
     *
     * @param url
     *            ベースURL
     * @param param
     *            音声合成の設定
     * @return URL
     */
    @Nullable
    public static String buildUrl(@NonNull String url, @NonNull NTTtsParameter param) {
        // Appends the query in a fixed order: text, type, speaker, volume, speed, pitch and depth,
        // then the optional coord and advertiser. Returns null when the encoded text is empty,
        // which synthesize reports as an invalid parameter.
        final StringBuilder params = new StringBuilder();
        // NTTtsParamをクエリ文字列に変換

        String textEncoded = Uri.encode(param.getText());
        if (TextUtils.isEmpty(textEncoded)) {
            return null;
        }
        params.append(url);
        // A base ending in ?k=v continues as ?k=v&text=..., while a base without ? gets ?text=....
        if (params.indexOf("?") != -1) {
            params.append("&");
        } else {
            params.append("?");
        }
        params.append("text");
        params.append("=");
        params.append(textEncoded);
        params.append("&");
        params.append("type");
        params.append("=");
        params.append(param.getType());
        params.append("&");
        params.append("speaker");
        params.append("=");
        params.append(param.getSpeaker());
        params.append("&");
        params.append("volume");
        params.append("=");
        params.append(param.getVolume());
        params.append("&");
        params.append("speed");
        params.append("=");
        params.append(param.getSpeed());
        params.append("&");
        params.append("pitch");
        params.append("=");
        params.append(param.getPitch());
        params.append("&");
        params.append("depth");
        params.append("=");
        params.append(param.getDepth());

        final NTGeoLocation coord = param.getLocationWGS();
        // Both values must be positive. Latitude 1 and longitude 2 add &coord=1,2, while zero or a
        // negative value on either axis omits the coordinate.
        if (coord.getLatitudeMillSec() > 0 && coord.getLongitudeMillSec() > 0) {
            params.append("&");
            params.append("coord");
            params.append("=");
            params.append(coord.getLatitudeMillSec());
            params.append(",");
            params.append(coord.getLongitudeMillSec());
        }

        final String advertiser = param.getAdvertiser();
        if (!advertiser.isEmpty()) {
            String advertiserEncoded = Uri.encode(advertiser);
            params.append("&");
            params.append("advertiser");
            params.append("=");
            params.append(advertiserEncoded);
        }
        return params.toString();
    }

    /**
     * 音声合成プロバイダの開放処理
     */
    public static void release() {
        // Does nothing when not initialized. The cache is terminated and nulled first, under lock,
        // so the cache readers see an uninitialized state from then on.
        INSTANCE.lock.lock();
        try {
            if (INSTANCE.cache == null) {
                return;
            }

            INSTANCE.cache.terminate();
            INSTANCE.cache = null;

            synchronized (INSTANCE.pendingRequests) {
                // interrupt only signals each task and does not wait for it. The monitor shared
                // with synthesize stops new tasks from being added during the clear.
                for (PendingSynthesis task : INSTANCE.pendingRequests) {
                    task.interrupt();
                }
                INSTANCE.pendingRequests.clear();
            }
            // Forgetting the requested parameters and the back-off stamp lets the same requests
            // run again after the next initialize.
            INSTANCE.requestedParameters.clear();
            INSTANCE.lastServerErrorTime = -1;
            INSTANCE.serverUrl = null;
            INSTANCE.headerProvider = null;
        } finally {
            INSTANCE.lock.unlock();
        }
    }

    /**
     * 指定パラメータのキャッシュデータを取得します。
     *
     * @param param パラメータ
     * @return キャッシュデータ（無い場合はnull）
     */
    public final byte[] getCachedData(NTTtsParameter param) {
        lock.lock();
        byte[] data;
        try {
            data = (cache == null) ? null : cache.readData(param, false);
            // When the parameter asks for cache invalidation, the entry is removed right after a
            // successful read, so the data is returned once. The nested lock is re-entered by the
            // same thread, which ReentrantLock allows.
            if ((data != null) && param.isCacheInvalidation()) {
                lock.lock();
                try {
                    if (cache != null) {
                        cache.remove(param);
                    }
                } finally {
                    lock.unlock();
                }
            }
        } finally {
            lock.unlock();
        }

        if (data == null) {
            return null;
        }

        // Runs outside the lock. The amplified copy replaces the data only when non-null;
        // otherwise the cached bytes are returned unchanged.
        final byte[] amplified = NTNvOggEditor.amplifiesVolume(data, volumeGain, 1);
        if (amplified != null) {
            data = amplified;
        }

        return data;
    }

    /**
     * 最後に初期化された際の言語を取得します。
     *
     * @return 最後に初期化された際の言語
     */
    @Nullable
    public final Language getLastLanguage() {
        lock.lock();
        try {
            return ((cache != null) && cache.isInitialized()) ? cache.getLastLanguage() : null;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 指定したパラメータが生成済み（キャッシュ済み、ダウンロード済み）かどうかを判定します。
     *
     * @param param     パラメータ
     * @param bChkCache キャッシュデータの有効無効性のチェック要否
     * @return 生成済みの場合はtrue
     */
    public final boolean isCached(NTTtsParameter param, boolean bChkCache) {
        NTTtsCache.CacheStatus result;

        lock.lock();
        try {
            result = (cache != null) ? cache.isExist(param, bChkCache) : NTTtsCache.CacheStatus.DATA_NOT_EXIST;
        } finally {
            lock.unlock();
        }

        // 生成済みとみなす状態かを判定します。
        switch (result.ordinal()) {
            case 8:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                return true;
        }
        return false;
    }

    /**
     * 音声合成初期化済みかどうかを取得します。
     *
     * @return 初期化済みの場合はtrue
     */
    public final boolean isInitialized() {
        lock.lock();
        try {
            return ((cache != null) && cache.isInitialized());
        } finally {
            lock.unlock();
        }
    }

    /**
     * 音声合成要求を行います。
     *
     * @param parameter  NTTtsParameterクラス形式のデータ
     * @param cb         TtsSynthesisListener
     */
    public final void synthesize(NTTtsParameter parameter, TtsSynthesisListener cb) {
        // err starts as success and serves as the flag for "no failure yet." Each failing check
        // notifies the listener and returns.
        TtsSynthesisListener.SynthesisResult err = TtsSynthesisListener.SynthesisResult.SynthesizeSuccess;

        if (!isInitialized()) {
            err = TtsSynthesisListener.SynthesisResult.SynthesizeFailedUnInitialized;
            notifyCallbackAsync(err, cb, parameter);
            return;
        }

        // 言語別のチェック
        if (getLastLanguage() != Language.JA_JP) {
            // Reached when the cache was set up for a language other than JA_JP; only JA_JP
            // requests go on to download.
            err = TtsSynthesisListener.SynthesisResult.SynthesizeFailedUnsupportedLanguage;
            notifyCallbackAsync(err, cb, parameter);
            return;
        }


        if (parameter == null || !parameter.isValid()) {
            err = TtsSynthesisListener.SynthesisResult.SynthesizeFailedInvalidParam;
            Logger2.info("f", "synthesize: NTTtsSynthesizeError.SynthesizeFailedInvalidParam : parameter = " + parameter);
            notifyCallbackAsync(err, cb, parameter);
            return;
        }

        // キャッシュ済みの音声ファイルである場合は成功とします。
        boolean isCached = isCached(parameter, true);
        // A hit, checked with data validation, is reported as success without any network request.
        if (isCached) {
            notifyCallbackAsync(err, cb, parameter);
            return;
        }

        // 音声データ未取得 かつ URLが未定義の場合はエラーとします。
        if (err == TtsSynthesisListener.SynthesisResult.SynthesizeSuccess) {
            // A missing server URL only matters once the audio is known not to be cached.
            if (TextUtils.isEmpty(serverUrl)) {
                final TtsSynthesisListener.SynthesisResult e = TtsSynthesisListener.SynthesisResult.SynthesizeFailedUndefinedUrl;
                notifyCallbackAsync(e, cb, parameter);
                return;
            }
        }

        // 待機中の処理に含まれているかを確認
        synchronized (pendingRequests) {
            // Duplicate detection, back-off, the requested check and adding the task all run under
            // this monitor, so two equal requests cannot both start a download. For an equal
            // pending parameter the listener is attached to that entry, and this call returns
            // without notifying it.
            for (PendingSynthesis pending : pendingRequests) {
                // 同じリクエストが処理中の場合はコールバックのみ追加します。
                if (parameter.equals(pending.parameter)) {
                    if(cb !=null){
                        if(!pending.callbacks.contains(cb)) {
                            pending.callbacks.add(cb);
                        }
                    }
                    Logger2.info("f",  "synthesize: filterDuplicateRequest = true : parameter = " + parameter);
                    return;
                }
            }

            // サーバーエラー発生後、一定時間はリクエストを行いません。
            if (err == TtsSynthesisListener.SynthesisResult.SynthesizeSuccess && lastServerErrorTime >= 0) {
                // A value of -1 means no error is recorded. With the default 300000 ms, an error
                // stamped 120000 ms ago rejects the request; at 300000 ms or more the stamp resets
                // to -1 and the request continues.
                final long elapsedTime = System.currentTimeMillis() - lastServerErrorTime;
                if (elapsedTime < serverErrorIntervalMs) {
                    err = TtsSynthesisListener.SynthesisResult.SynthesizeFailedServerErrorInterval;
                    notifyCallbackAsync(err, cb, parameter);
                    Logger2.info("f",  "synthesize: NTTtsSynthesizeError.SynthesizeFailedServerErrorInterval : parameter = " + parameter);
                    return;
                } else {
                    lastServerErrorTime = -1;
                }
            }

            // リクエスト済みのパラメータの場合はエラーとします。
            boolean downloaded = requestedParameters.contains(parameter);
            // A parameter found here by equals is rejected until release clears the list.
            if (err == TtsSynthesisListener.SynthesisResult.SynthesizeSuccess && downloaded) {
                err = TtsSynthesisListener.SynthesisResult.SynthesizeFailedRequested;
                notifyCallbackAsync(err, cb, parameter);
                Logger2.info("f",  "synthesize: NTTtsSynthesizeError.SynthesizeFailedRequested : parameter = " + parameter);
                return;
            }

            final String url = TtsSynthesizer.buildUrl(serverUrl, parameter);
            if (TextUtils.isEmpty(url)) {
                err = TtsSynthesisListener.SynthesisResult.SynthesizeFailedInvalidParam;
                Logger2.info("f",  "synthesize: NTTtsSynthesizeError.SynthesizeFailedInvalidParam");
                notifyCallbackAsync(err, cb, parameter);
                return;
            }

            // 音声データ生成用の条件検出が終わったので生成処理を開始
            Thread thread = new TtsDownloadTask(this, parameter, cb, url);
            pendingRequests.add((PendingSynthesis) thread);
            thread.start();
        }
    }

    /**
     * Reads the whole body into memory, decompressing it when Content-Encoding is gzip or
     * Content-Type is application/x-gzip. The loop stops when read returns 0 or less. The stream
     * is closed even if reading fails, and exceptions propagate.
     */
    public static byte[] readResponse(HttpURLConnection connection) throws IOException {
        final InputStream reader;
        if (TextUtils.equals("gzip", connection.getContentEncoding()) ||
                TextUtils.equals("application/x-gzip", connection.getContentType())) {
            reader = new GZIPInputStream(connection.getInputStream());
        } else {
            reader = connection.getInputStream();
        }
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[1024];
            for (int readLength; (readLength = reader.read(buffer)) > 0; ) {
                out.write(buffer, 0, readLength);
            }
            return out.toByteArray();
        } finally {
            reader.close();
        }
    }

    /**
     * String-宛先URL。
     */
    public static HttpURLConnection openConnection3(String url, Config headers) throws IOException {
        // Wrapped for Firebase Performance monitoring. The connection uses GET with a 20000 ms
        // connect timeout and is already connected when returned.
        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
        connection.setRequestMethod("GET");
        // ヘッダーの追加
        Map<String, String> headerMap = headers == null?Collections.<String, String>emptyMap(): ((HeaderMapSource) headers).getHeaders();
        // With null headers none are added. Any other Config is cast to HeaderMapSource, so a
        // Config of another kind throws ClassCastException.
        for (String key : headerMap.keySet()) {
            final String value = headerMap.get(key);
            connection.setRequestProperty(key, value);
        }

        connection.setConnectTimeout(20000);
        connection.connect();

        return connection;
    }


    /**
     * 音声合成で利用する地点/移動手段の条件
     */
    public enum TravelMode {

        /**
         * 自転車
         */
        BICYCLE("bicycle"),
        /**
         * 自動車
         */
        CAR("car"),
        /**
         * バイク
         */
        BIKE("bike"),
        /**
         * 徒歩
         */
        WALK("walk"),
        /**
         * 共通
         */
        ALL("all");

        /**
         * Lowercase code string for each mode, such as walk for WALK.
         */
        public final String code;

        TravelMode(String code) {

            this.code = code;
        }

    }
}
