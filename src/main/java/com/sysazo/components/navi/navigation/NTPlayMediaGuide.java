/*
 * Turns arrays of phrase data into playable media guides. createGuides checks the input, filters
 * it by the static filterFlags, and builds an NTPlayMediaGuide for each remaining phrase that has
 * keys, with priority, vibration pattern, mapped keys and loader set. During playback, getKey and
 * loadVoice are called by index to read those keys and fetch audio slices through the loader.
 * keySet and filterFlags are public static fields shared by all callers and read at conversion
 * time. Filtering can replace the keys of the caller's PhraseData objects in place.
 */
package com.sysazo.components.navi.navigation;

import android.content.res.AssetFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.route.guidance.GuidanceSound;
import media.MediaGuideBase;

import com.sysazo.components.routesearch.guidance.NTMediaLoader;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * NTSDKガイダンスのカスタムガイダンスクラス.
 */
public class NTPlayMediaGuide extends MediaGuideBase {

    /**
     * メディアガイドのキーセット定義
     */
    public static int keySet = 1;

    /**
     * メディアガイドのフィルター定義
     */
    public static int filterFlags;

    /**
     * フィルターのフラグ定義
     */
    private static final int FILTER_EXCLUDE_START = 1 << 0;        /** 開始案内を除外 */
    private static final int FILTER_TRIM_ARRIVAL = 1 << 1;         /** 到着案内から一部のキーを除去 */
    private static final int FILTER_TRIM_ARRIVAL_INDOOR = 1 << 2;  /** 屋内到着案内から一部のキーを除去 */

    /**
     * Holds the loader passed to createGuides; loadVoice reads audio through it.
     */
    public NTMediaLoader mediaLoader;

    /**
     * 全てのガイドを取得.
     *
     * @return カスタムガイドの配列
     */
    @Nullable
    public static ArrayList<MediaGuideBase> createGuides(NTMediaLoader loader, final PhraseData[] phraseDatas) {

        // Null or empty input gives null, not an empty list.
        if (phraseDatas == null || phraseDatas.length <= 0) {
            return null;
        }

        // キーがNULLの場合は生成しない.
        int[] keys = (phraseDatas[0] == null) ? null : phraseDatas[0].getKeys();
        // Only the first element's keys are checked here; if they are null or empty, nothing is
        // built even when later elements have keys.
        if (keys == null || keys.length <= 0) {
            return null;
        }

        // フィルターフラグに従ってPhraseDataを絞り込む.
        PhraseData[] filteredDatas = filterPhraseData(phraseDatas);
        // Only the start-guidance rule drops elements, so this is null when every element was
        // dropped.
        if (filteredDatas == null || filteredDatas.length == 0) {
            return null;
        }

        ArrayList<MediaGuideBase> guides = new ArrayList<>();
        // Elements with null or empty keys are skipped, so the result can be an empty list.
        for (final PhraseData phraseData : filteredDatas) {

            // keysがNULLの場合は生成しない.
            int[] key = phraseData.getKeys();
            NTPlayMediaGuide guide;
            if (key == null || key.length == 0) {
                guide = null;
            } else {
                guide = new NTPlayMediaGuide();
                guide.mediaLoader = null;

                int[] phraseKeys = phraseData.getKeys();
                if (phraseKeys != null && phraseKeys.length != 0) {
                    // See toMediaPriority: 0 to 3 map to fixed levels and anything else maps to
                    // SKIP_LOW.
                    guide.priority = toMediaPriority(phraseData.getPriority());
                    // バイブパターンを変換
                    switch (phraseData.getVibPattern()) {
                        // Input patterns 0 to 3 become 2 to 5; any other value, for example -1 or
                        // 4, becomes 1.
                        case 0: { guide.vibPattern = 2; break; }
                        case 1: { guide.vibPattern = 3; break; }
                        case 2: { guide.vibPattern = 4; break; }
                        case 3: { guide.vibPattern = 5; break; }
                        default: { guide.vibPattern = 1; break; }
                    }

                    // Entries equal to -1 are dropped and the rest pass through getMappedKey; with
                    // keySet 2, the common key -2113928448 becomes -2113928432 and other keys are
                    // kept.
                    for (final int key1 : phraseKeys) {
                        if (key1 != -1) {
                            guide.keyList.add(getMappedKey(key1));
                        }
                    }
                    guide.mediaLoader = loader;
                    guide.type = 1;
                }
            }
            if (guide != null) {
                guides.add(guide);
            }
        }
        return guides;
    }

    /**
     * PhraseDatasコンバート用のメソッド
     *
     * @param phraseDatas   NTSDKから渡されたPhraseDataの配列
     * @return フィルター通過したPhraseDataの配列
     */
    @Nullable
    private static PhraseData[] filterPhraseData(final PhraseData[] phraseDatas) {
        ArrayList<PhraseData> filteredDatas = new ArrayList<>();
        // filterFlags is read once, so one call applies a single set of flags even if the static
        // field changes meanwhile.
        int flags = filterFlags;
        for (final PhraseData data : phraseDatas) {
            // 開始案内のキーを含むものは除外する.
            if ((flags & FILTER_EXCLUDE_START) != 0) {
                // Null keys are treated as empty, so such an element never matches the start key.
                int[] dataKeys = (data.keys != null) ? data.keys : new int[0];
                // Only the first START code is compared; the element is dropped if any of its keys
                // equals it.
                int startKey = GuidanceSound.START.codes[0];
                boolean isStart = false;
                for (int dataKey : dataKeys) {
                    if (dataKey == startKey) {
                        isStart = true;
                        break;
                    }
                }
                if (isStart) {
                    continue;
                }
            }

            // 到着案内のキーを全て含む場合は、一部のキーを除去する.
            if ((flags & FILTER_TRIM_ARRIVAL) != 0) {
                // If every ARRIVAL code is among the keys (order and repeats ignored), the two
                // listed keys are removed and the element is added at once, skipping the indoor
                // check.
                int[] dataKeys = data.keys;
                if (dataKeys != null && dataKeys.length != 0) {
                    int[] arrivalKeys = GuidanceSound.ARRIVAL.codes;
                    if (arrivalKeys.length != 0) {
                        boolean containsAll = true;
                        for (int arrivalKey : arrivalKeys) {
                            boolean found = false;
                            for (int dataKey : dataKeys) {
                                if (dataKey == arrivalKey) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                containsAll = false;
                                break;
                            }
                        }
                        if (containsAll) {
                            // The new array is written into the caller's PhraseData, so the input
                            // array's element changes too.
                            data.keys = excludeKeys(data.keys, -2113927936, -2113927935);
                            filteredDatas.add(data);
                            continue;
                        }
                    }
                }
            }

            // 屋内到着案内と一致する場合は、一部のキーを除去する.
            if ((flags & FILTER_TRIM_ARRIVAL_INDOOR) != 0) {
                // Arrays.equals needs exactly the same codes in the same order; a superset does
                // not match.
                if (Arrays.equals(data.keys, GuidanceSound.ARRIVAL_INDOOR.codes)) {
                    data.keys = excludeKeys(data.keys, -2113927168);
                    filteredDatas.add(data);
                    continue;
                }
            }

            // An element that matches no rule, or any element when no flag is set, passes through
            // unchanged.
            filteredDatas.add(data);
        }

        // An empty result gives null rather than an empty array.
        return filteredDatas.isEmpty() ? null : filteredDatas.toArray(new PhraseData[filteredDatas.size()]);
    }

    /**
     * 配列から合致する要素を除いた配列を返す.
     *
     * @param values    変換元配列
     * @param excludes  除去する要素の配列
     * @return 除去後の配列
     */
    @NonNull
    public static int[] excludeKeys(@NonNull int[] values, @NonNull int... excludes) {
        // With nothing to remove, the same array instance is returned, not a copy.
        if (values.length == 0 || excludes.length == 0) {
            return values;
        }
        return excludeKeys2(values, excludes);
    }

    @NonNull
    private static int[] excludeKeys2(@NonNull int[] values, @NonNull int... excludes) {
        // 可変の配列型リストを使用
        ArrayList<Integer> numList = new ArrayList<>();
        for (int value : values) {
            numList.add(value);
        }

        // 値で一致する要素を削除する(位置指定の削除ではない)
        for (int value : excludes) {
            // The Integer cast selects remove(Object), which removes only the first occurrence and
            // ignores absent values; values {5,7,5} with excludes {5} give {7,5}.
            numList.remove((Integer) value);
        }
        Object[] objects = numList.toArray();

        int[] ids = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            // Each element is unboxed back to int, keeping the remaining order.
            ids[i] = (int) objects[i];
        }
        return ids;
    }

    public static MediaPriority toMediaPriority(int priority) {
        // 0 to 3 map to FORCE, FORCE_LOW, NORMAL and WAIT; any other value, for example 4 or -1,
        // gives SKIP_LOW.
        if (priority == 0) {
            return MediaPriority.MEDIA_PRIORITY_FORCE;
        }
        if (priority == 1) {
            return MediaPriority.MEDIA_PRIORITY_FORCE_LOW;
        }
        if (priority == 2) {
            return MediaPriority.MEDIA_PRIORITY_NORMAL;
        }
        if (priority == 3) {
            return MediaPriority.MEDIA_PRIORITY_WAIT;
        }
        return MediaPriority.MEDIA_PRIORITY_SKIP_LOW;
    }

    /**
     * 指定位置のキーに対応する音声ファイルの範囲を返す.
     *
     * @return 音声ファイルの範囲、取得できない場合はnull
     */
    @Override
    public VoiceFileSlice loadVoice(int index) {
        VoiceFileSlice slice;
        // An index at or past the key count, or a loader with no data for the key, gives null.
        if (index < keyList.size()) {
            int key = (Integer) keyList.get(index);
            AssetFileDescriptor fd = mediaLoader.getVoiceData(key);
            if (fd != null) {
                // The slice uses the descriptor's start offset and declared length, so only that
                // key's part of the asset file is read.
                slice = new VoiceFileSlice(fd.getFileDescriptor(), fd.getStartOffset(), fd.getDeclaredLength());
            } else {
                slice = null;
            }
        } else {
            slice = null;
        }
        return slice;
    }

    /**
     * 指定位置のキーを返す. 範囲外の場合は-1.
     */
    @Override
    public int getKey(int index) {
        return index < keyList.size() ? (Integer) keyList.get(index) : -1;
    }

    /**
     * mediaLoader is left untouched; the same loader instance is given to every guide built in one
     * createGuides call.
     */
    @Override
    public void release() {
        // 何もしない
    }

    /**
     * 韻律情報を保持するデータクラス.
     */
    public static class PhraseData {

        private int priority;
        private int vibPattern;
        /**
         * Not final, because filterPhraseData replaces it directly.
         */
        private int[] keys;
        private int[] phraseTypes;

        /**
         * The arrays are stored by reference without copying, so later changes by the caller show
         * up here.
         */
        public PhraseData(int priority, int vibPattern, int[] phraseTypes, int[] keys) {
            this.priority = priority;
            this.vibPattern = vibPattern;
            this.phraseTypes = phraseTypes;
            this.keys = keys;
        }

        public int getPriority() {
            return priority;
        }

        public int getVibPattern() {
            return vibPattern;
        }

        public int[] getPhraseTypes() {
            return phraseTypes;
        }

        public int[] getKeys() {
            return keys;
        }

    }

    /**
     * キーセットが1以外の場合、共通キー(-2113928448)をキーセットに対応したキーに置き換える.
     *
     * @param key 引数の生キー
     * @return 指定されたキーセットに関連したキー
     */
    private static int getMappedKey(int key) {
        int set = keySet;
        // Key set 1, or any key other than the common one, returns the key unchanged. Sets 2 to 6
        // pick a replacement. Any other set value reaches throw null, which raises a
        // NullPointerException.
        if (set != 1 && key == -2113928448) {
            switch (set) {
                case 1: { return -2113928448; }
                case 2: { return -2113928432; }
                case 3: { return -2113928416; }
                case 4: { return -2113928400; }
                case 5: { return -2113928384; }
                case 6: { return -2113928704; }
                default: {
                    throw null;
                }
            }
        }
        return key;
    }
}
