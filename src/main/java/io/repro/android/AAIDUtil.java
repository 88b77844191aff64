/*
 * Fetches the device's advertising ID off the main thread and reads a manifest flag about
 * collecting it. retrieveAAID queues each lookup on one worker thread, so lookups run one at a
 * time in call order. The callback runs on that worker thread with the ID or an empty string.
 * loadAaidCollectionFlagFromManifest must run before getAaidCollectionFlag can report the manifest
 * value. When the key is missing or invalid, the flag keeps its previous value, which starts as
 * false.
 */
package io.repro.android;

import android.content.Context;
import android.os.BaseBundle;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

/**
 * ユーザーの広告IDを取得するユーティリティ
 */
final class AAIDUtil {

    /**
     * A single thread shared by every call of this class.
     */
    private static ExecutorService executor = Utils.newSingleThreadExecutor("io.repro.android.AAIDUtil");

    public AAIDUtil() {}

    public interface Callback {
        /**
         * 広告IDを取得した時に呼ばれる。
         * @param aaid 広告ID。取得に失敗した場合は空文字列が入る
         */
        void onRetrieveAAID(String aaid);
    }

    /**
     * AndroidManifest.xmlの<meta-data>, nameを"io.repro.android.AAIDCollectionEnabled"
     * とした場合のvalue値。
     */
    private static boolean aaidCollectionFlag = false;

    /**
     * "io.repro.android.AAIDCollectionEnabled"のvalue値。<br />
     * AndroidManifest.xmlに記載がない場合は false として取り扱う
     */
    public static boolean getAaidCollectionFlag() {
        return aaidCollectionFlag;
    }

    static private final String METADATA_KEY_AAID_COLLECTION_FLAG = "io.repro.android.AAIDCollectionEnabled";

    /**
     * AndroidManifest.xmlから "io.repro.android.AAIDCollectionEnabled" の値を読み込む。<br />
     * 読み込んだ値は {@link AAIDUtil#getAaidCollectionFlag()} によって取得する。
     */
    public static void loadAaidCollectionFlagFromManifest() {
        final BaseBundle md = Utils.getMetaData();
        if (md == null) {
            return;
        }
        if (!md.containsKey(METADATA_KEY_AAID_COLLECTION_FLAG)) {
            return;
        }
        Object objAAIDCollectionFlag = md.get(METADATA_KEY_AAID_COLLECTION_FLAG);
        // Only a real Boolean is accepted. A meta-data value such as "yes" arrives as a String, is
        // logged as invalid and leaves the flag unchanged.
        if (!(objAAIDCollectionFlag instanceof Boolean)) {
            final String message = String.format("Invalid value set for %s: '%s'",
                    METADATA_KEY_AAID_COLLECTION_FLAG, objAAIDCollectionFlag);
            Log.e(message);
            return;
        }
        aaidCollectionFlag = ((boolean) objAAIDCollectionFlag);
        Log.d("Loaded " + METADATA_KEY_AAID_COLLECTION_FLAG + ": '" + aaidCollectionFlag +"' from AndroidManifest");
    }

    /**
     * 非同期で広告IDを取得する
     * @param context コンテキスト
     * @param callback 取得完了、もしくは取得エラー時のコールバック
     */
    public static void retrieveAAID(final Context context, final Callback callback) {
        // If the soft assertion does not throw, the method returns without ever invoking the
        // callback.
        if (context == null || callback == null) {
            Assert.assertFailed("context and callback should not be null");
            return;
        }
        if (!isPlayServicesAvailable()) {
            Log.v("AdvertisingIdClient not found");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays empty when ad tracking is limited or when any of the caught failures
                // occurs.
                String adid = "";
                try {
                    final AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if (!info.isLimitAdTrackingEnabled()) {
                        adid = info.getId();
                    } else {
                        Log.v("AAID is disabled");
                    }
                } catch (IOException | IllegalStateException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                    Log.v(e.getLocalizedMessage());
                } catch (Exception e) {
                    // 想定外の例外は logcat に出す
                    Log.e(e.getLocalizedMessage());
                } catch (NoClassDefFoundError e) {
                    // Needs its own catch because an Error is not an Exception; it covers the ads
                    // library being absent at runtime.
                    Log.w("The lib 'play-services-ads' seems to not be linked in. AAID not available. Orig err msg: " + e.getLocalizedMessage());
                }
                // Reached after every caught case, so each queued lookup calls the callback once.
                callback.onRetrieveAAID(adid);
            }
        });
    }

    private static boolean isPlayServicesAvailable() {
        return true;
    }
}
