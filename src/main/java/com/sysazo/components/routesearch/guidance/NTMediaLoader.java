/*
 * Keeps in-memory indexes of guidance media: voice IDs mapped to file names in the app's private
 * storage, image IDs mapped to encoded bytes, and names such as facility names mapped to a voice
 * ID. Subclasses supply clearing, file lookup and preloading from a guidance result. This base
 * class answers lookups, opens voice files as descriptors, decodes images into Bitmaps, and
 * deletes entries together with their files. Two static start IDs set through setVoiceStartId are
 * shared by all instances. onDestroy nulls the three maps, after which most methods return early
 * with null, false or -1.
 */
package com.sysazo.components.routesearch.guidance;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.device.Logger2;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 経路案内で取得したメディアデータを保持します。
 */
public abstract class NTMediaLoader {

    /**
     * Lowest voice ID that getVoiceData will open; static, so it is shared by every loader.
     */
    static int mStaticVoiceStartId;
    /**
     * Single ID that addVoiceName binds every name to.
     */
    static int mNamedVoiceStartId;

    private static final String TAG = "NTMediaLoader";
    /**
     * Initial capacity of the voice map; the image map starts at twice this.
     */
    private final int MAX_CAPACITY = 16;
    /**
     * Limits mVoiceNameMap to one name; addVoiceName refuses further names until that one is
     * removed.
     */
    private final int MAX_NAME_CAPACITY = 1;
    protected GuidanceConfig mConfig = null;
    private WeatherMarker mListener;

    /**
     * Voice ID to file name in the app's files directory; the delete methods remove the file
     * together with the entry.
     */
    protected HashMap<Integer, VoiceFileRef> mVoiceMap = null;
    /**
     * Image ID to encoded bytes, which are decoded again on every getImageData call.
     */
    protected HashMap<Integer, ImageData> mImageMap = null;
    /** 指定名称からIDへのマッピング */
    protected HashMap<String, Integer> mVoiceNameMap = null;

    /**
     * Application context used to delete voice files; taking getApplicationContext avoids holding
     * on to an Activity.
     */
    protected Context mAppContext = null;

    /**
     * 画像データを保持します。<br>
     */
    public static final class ImageData {
        public final byte[] data;

        public ImageData(@NonNull byte[] data) {
            this.data = data;
        }
    }

    /**
     * 音声ファイル名を保持します。<br>
     */
    public static final class VoiceFileRef {
        public final String fileName;

        public VoiceFileRef(@NonNull String fileName) {
            this.fileName = fileName;
        }
    }

    /**
     * @brief コンストラクタ。<br>
     * <br>
     * 既定の設定パラメータで起動します。
     *
     * @param context
     *            アプリケーション コンテキスト。<br>
     *            <ul>
     *            <li>必ず Application Context を受け取ります。
     *            <li>Activity コンテキストを渡さないでください。
     *            </ul>
     */
    public NTMediaLoader(@NonNull Context context) {
        this(context, new GuidanceConfig());
    }

    /**
     * 設定パラメータを指定して初期化します。
     *
     * @param context
     *            アプリケーション コンテキスト。<br>
     *            <ul>
     *            <li>必ず Application Context を受け取ります。
     *            <li>Activity コンテキストを渡さないでください。
     *            </ul>
     * @param config
     *            NTMediaLoader のパラメータ
     */
    public NTMediaLoader(@NonNull Context context, @Nullable GuidanceConfig config) {
        super();

        // A null config is replaced with defaults, so mConfig is never null after construction.
        if (config == null) {
            mConfig = new GuidanceConfig();
        } else {
            mConfig = config;
        }

        mAppContext = context.getApplicationContext();
        mVoiceMap = new HashMap<Integer, VoiceFileRef>(MAX_CAPACITY);
        mImageMap = new HashMap<Integer, ImageData>(MAX_CAPACITY * 2);
        mVoiceNameMap = new HashMap<String, Integer>(MAX_NAME_CAPACITY);

    }

    /**
     * Static, so it applies to every loader; until it is called both start IDs are 0.
     */
    public static void setVoiceStartId(int staticVoiceStartId, int namedVoiceStartId) {
        NTMediaLoader.mStaticVoiceStartId = staticVoiceStartId;
        NTMediaLoader.mNamedVoiceStartId = namedVoiceStartId;
    }

    /**
     * <p>
     * 端末に保存する音声ファイルの名前を生成します。<br>
     * 動的音声・静的音声区別無く、すべての音声ファイルの命名規約を決定します。<br>
     *
     * @param id
     *            音声ID
     * @return 音声ファイルの名前。
     */
    @NonNull
    public String createVoiceFileName(int id) {
        /** 音声のファイル名 */
        return id + ".mp3";

    }

    /**
     * @brief 指定した複数の画像データを削除します。
     */
    public void deleteImageData(List<Integer> imageIds) {
        // IDs not in the map are skipped; removing an image only drops its bytes, because images
        // have no file.
        for (int imageId : imageIds) {
            if (!mImageMap.containsKey(imageId)) {
                continue;
            }
            mImageMap.remove(imageId);
        }
    }

    /**
     * メディアデータをクリアします。
     */
    public abstract void clearMediaData();

    public void deleteVoiceData(@NonNull List<Integer> voiceIds) {
        if (mVoiceMap == null) {
            return;
        }

        // Each found voice loses its map entry and its private file; IDs not in the map are
        // skipped.
        for (int voiceId : voiceIds) {
            VoiceFileRef ref = mVoiceMap.remove(voiceId);
            if (ref == null) {
                continue;
            }
            mAppContext.deleteFile(ref.fileName);
        }
    }

    /**
     * 指定名称を紐づけた音声をすべて削除します。
     */
    public void clearVoiceName() {
        if (mVoiceMap == null || mVoiceNameMap == null) {
            return;
        }

        // For each bound name, its voice file and entry are removed if present, and then every
        // name binding is cleared.
        Set<String> keys = mVoiceNameMap.keySet();
        for (String key : keys) {
            Integer id = mVoiceNameMap.get(key);
            if ((id != null) && mVoiceMap.get(id) != null) {
                mAppContext.deleteFile(mVoiceMap.get(id).fileName);
                mVoiceMap.remove(id);
            }
        }
        mVoiceNameMap.clear();
    }

    /**
     * 指定名称を紐づけた音声を削除します。
     *
     * @param name ガイド時に利用している施設名など
     */
    public void deleteVoiceName(@NonNull String name) {
        if (mVoiceMap == null || mVoiceNameMap == null) {
            return;
        }
        if (mVoiceMap != null && mVoiceMap != null && mVoiceNameMap != null) {
            // The name binding is removed even when its voice entry is already missing.
            Integer id = mVoiceNameMap.get(name);
            if (id != null) {
                if (mVoiceMap.get(id) != null) {
                    mAppContext.deleteFile(mVoiceMap.get(id).fileName);
                    mVoiceMap.remove(id);
                }
                mVoiceNameMap.remove(name);
            }
        }
    }

    /**
     * 指定インデックスのメディアデータを取得します。
     *
     * @param index
     *            音声ID
     * @return 指定インデックスのの音声ファイルの Descriptor<br>
     *         存在しない場合は<code>null</code>
     */
    @Nullable
    public AssetFileDescriptor getVoiceData(int index) {
        // IDs below the static start are rejected; e.g. with start 100, index 50 returns null.
        if (mStaticVoiceStartId > index) {
            return null;
        }

        AssetFileDescriptor afd = null;
        File voiceFile = getVoiceFile(index);

        // The subclass lookup may return null or a path that does not exist, and both give null.
        if (voiceFile == null || !voiceFile.exists()) {
            return null;
        }

        /** ファイルを開く */
        try {
            // Opens read-only and covers the whole file length. If the open fails, the exception
            // is logged and null is returned.
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(voiceFile, ParcelFileDescriptor.MODE_READ_ONLY);
            afd = new AssetFileDescriptor(fd, 0, voiceFile.length());
        } catch (FileNotFoundException e) {
            Logger2.error(TAG, e);
        }

        return afd;
    }

    /**
     * 指定IDの音声ファイルを取得します。
     *
     * @param index ID
     * @return ファイルオブジェクト
     */
    public abstract File getVoiceFile(int index);

    /**
     * 指定名称にバインドされている音声のIDを取得します。
     *
     * @param name ガイド時に利用している施設名など
     * @return 音声のIDを返却します。登録されていない場合は-1
     */
    public int getVoiceNameId(@Nullable String name) {
        // Returns -1 for a null name, an unbound name, or after onDestroy.
        Integer id = (mVoiceNameMap != null && name != null) ? mVoiceNameMap.get(name) : null;

        return (id != null) ? id : -1;
    }

    /**
     * 音声名を追加します。
     *
     * @param name ガイド時に利用している施設名など
     */
    public boolean addVoiceName(@Nullable String name) {
        if (name == null || mVoiceNameMap == null) {
            return false;
        }
        if (mVoiceNameMap != null) {
            // With capacity 1, only the first name is accepted. Because the size check comes
            // before put, adding the same name again also returns false.
            if (mVoiceNameMap.size() < MAX_NAME_CAPACITY) {
                mVoiceNameMap.put(name, mNamedVoiceStartId);
                return true;
            }
        }
        return false;
    }

    /**
     * 指定IDの画像データを取得します。<br>
     *
     * @param index 画像ID
     * @return 画像データ<br>
     *         データが存在しない場合は<code>null</code>
     */
    @Nullable
    public Bitmap getImageData(int index) {
        ImageData imageData = null;
        if (mImageMap == null) {
            return null;
        }

        // Returns null for an unknown ID; decodeByteArray also returns null when the bytes cannot
        // be decoded.
        imageData = mImageMap.get(index);
        if (imageData == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(imageData.data, 0, imageData.data.length);
    }

    /**
     * 音声ファイルが存在しない音声名の一覧を作成します。
     *
     * @return 音声名の一覧
     */
    public String[] getNotExistVoiceName() {
        ArrayList<String> searchNameList = new ArrayList<String>();
        Set<String> keys = mVoiceNameMap.keySet();
        for (String key : keys) {
            Integer id = mVoiceNameMap.get(key);
            // Collects names whose bound ID has no voice entry yet, meaning their audio still has
            // to be obtained.
            if (!mVoiceMap.containsKey(id)) {
                searchNameList.add(key);
            }
        }
        return searchNameList.toArray(new String[0]);
    }

    /**
     * リスナーの設定。<br>
     *
     * @param listener リスナー
     */
    public void setNTMediaLoaderListener(@Nullable WeatherMarker listener) {
    }

    /**
     * Subclasses load the media kinds selected by the flags from the guidance result, and also
     * receive weatherCycle.
     */
    public abstract boolean preloadMediaData(@NonNull NTNvGuidanceResult result, @NonNull PreloadFlags pt, int weatherCycle);

    /**
     * Immutable set of switches telling preloadMediaData which media kinds to load.
     */
    public static final class PreloadFlags {
        public final boolean voiceEnabled;
        public final boolean imageEnabled;
        public final boolean nameEnabled;
        public final boolean phraseEnabled;

        public PreloadFlags(boolean voiceEnabled, boolean imageEnabled, boolean nameEnabled, boolean phraseEnabled) {
            this.voiceEnabled = voiceEnabled;
            this.imageEnabled = imageEnabled;
            this.nameEnabled = nameEnabled;
            this.phraseEnabled = phraseEnabled;
        }
    }

    public void onDestroy() {
        // Only the maps are cleared; voice files already on disk are not deleted here.
        if (mVoiceMap != null) {
            mVoiceMap.clear();
            mVoiceMap = null;
        }
        if (mImageMap != null) {
            mImageMap.clear();
            mImageMap = null;
        }
        if (mVoiceNameMap != null) {
            mVoiceNameMap.clear();
            mVoiceNameMap = null;
        }
    }

    /**
     * 音声ファイルが存在しているかどうかを確認して返します。
     *
     * @param index ID
     * @return ファイルの存在状態
     */
    public boolean existVoiceFile(final int index) {
        if (mVoiceMap == null) {
            return false;
        }
        // Checks only the map entry, not whether the file still exists on disk.
        return mVoiceMap.containsKey(index);
    }

    /**
     * 音声ファイルが存在しているかどうかを確認して返します。
     *
     * @param name ガイド時に利用している施設名など
     */
    public boolean existVoiceNameFile(@Nullable String name) {
        // True only when the name is bound and its ID has a voice entry.
        if (name != null && mVoiceMap != null && mVoiceNameMap != null) {
            Integer id = mVoiceNameMap.get(name);
            if (id != null) {
                return mVoiceMap.containsKey(id);
            }
        }
        return false;
    }
}
