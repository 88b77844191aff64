/*
 * Builds text-to-speech guides for navigation phrases and supplies their synthesized audio for
 * playback. createPhraseGuides filters PhraseData by the shared omit flags, then builds one guide
 * per remaining entry; each constructor uses the entry's online parameters only if every one is
 * already cached, and otherwise falls back to its offline parameters. resolvePhraseDatas
 * separately returns new PhraseData in which destination, via-point and spot-description
 * placeholders are replaced using the route section and the matched sub-route index. At play time
 * createSource takes cached audio for one parameter, writes it to a private temp file and returns
 * a descriptor slice of it, keeping the stream in soundStream until clearTempFile or cleanup
 * closes it and deletes the file. Every guide writes to the same file name, so a new source from
 * any guide replaces the file another guide wrote.
 */
package com.sysazo.components.navi.navigation;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.route.guidance.GuidanceSound;
import app.util.device.Logger2;
import media.MediaGuideBase;
import schema.RouteSchemaKit;
import app.text.KeyNameUtil;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTTtsPhraseData;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.RouteSpotRequest;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.texttospeech.NTTtsParameter;
import com.sysazo.components.texttospeech.TtsSynthesizer;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 言語合成音声用メディアガイドクラス
 */
public final class NTPlayMediaGuideTts extends NTPlayMediaGuide {

    public static final int DEFAULT_VALUE = 0;

    public final Context context;
    /**
     * Voice type tried first in createSource; speaker 0 is the fallback when this voice has no
     * cached audio.
     */
    public final int speaker;

    /**
     * Stream open on the temp file for the current slice; it stays open because closing it would
     * also close the descriptor handed to the player.
     */
    public FileInputStream soundStream;

    public NTPlayMediaGuideTts(Context context, PhraseData phraseData, int speaker) {
        this.mediaResource = null;
        this.context = context;
        this.mediaType = 1;
        this.mediaPriority = NTPlayMediaGuide.toMediaPriority(phraseData.getPriority());
        final int pattern;
        // Maps the phrase's vibration value to this guide's pattern: 0..3 become 2..5 and any
        // other value becomes 1, so a phrase value of 2 gives pattern 4.
        switch (phraseData.getVibPattern()) {
            case 0:
                pattern = 2;
                break;
            case 1:
                pattern = 3;
                break;
            case 2:
                pattern = 4;
                break;
            case 3:
                pattern = 5;
                break;
            default:
                pattern = 1;
                break;
        }
        this.vibratePattern = pattern;
        this.speaker = speaker;

        final List<NTTtsParameter> params;
        final NTTtsPhraseData[] onlineTtsPhraseData = phraseData.onlineTtsPhraseData;
        // Online phrases are used only as a complete set: one uncached phrase clears the list and
        // ends the loop. With three phrases and the second uncached, no online parameter is added
        // and the offline phrases are used instead.
        if (onlineTtsPhraseData != null && onlineTtsPhraseData.length != 0) {
            List<NTTtsParameter> tmpParams = new ArrayList<>();
            TtsSynthesizer synthesizer = TtsSynthesizer.INSTANCE;
            for (NTTtsPhraseData phraseObject : onlineTtsPhraseData) {
                NTTtsParameter param = toParameter(phraseObject);
                boolean cached = synthesizer.isCached(param, false);
                if (!cached) {
                    tmpParams.clear();
                    break;
                }
                tmpParams.add(param);
            }
            params = tmpParams;
        } else {
            params = Collections.emptyList();
        }
        // sources holds NTTtsParameter objects; createSource casts them back by index.
        sources.addAll(params);

        // Offline phrases are used only when the online step added nothing. Each gets its WGS
        // location cleared.
        if (sources.isEmpty()) {
            final NTTtsPhraseData[] offlineTtsPhraseData = phraseData.offlineTtsPhraseData;
            final List<NTTtsParameter> offlineParams;
            if (offlineTtsPhraseData != null && offlineTtsPhraseData.length != 0) {
                offlineParams = new ArrayList<>();
                for (NTTtsPhraseData object : offlineTtsPhraseData) {
                    NTTtsParameter param = toParameter(object);
                    param.setLocationWGS(null);
                    offlineParams.add(param);
                }
            } else {
                offlineParams = Collections.emptyList();
            }
            sources.addAll(offlineParams);
        }
    }

    /**
     * Tts用のメディアガイドを生成します.
     *
     * @param context    コンテキスト
     * @param phraseData Tts再生で利用する情報
     * @param speaker    ボイスの種類
     * @return Tts用のメディアガイド
     */
    @Nullable
    public static ArrayList<MediaGuideBase> createPhraseGuides(Context context, PhraseData[] phraseData, int speaker) {
        // Returns null rather than an empty list whenever nothing is left to play.
        if (phraseData == null || phraseData.length == 0) {
            return null;
        }

        // フラグに応じて開始・到着案内のフレーズを除外する
        final int omitFlags = NTPlayMediaGuide.filterFlags;
        List<PhraseData> filteredData = new ArrayList<>();
        nextData:
        for (PhraseData data : phraseData) {
            // Bit 1 drops an entry entirely if any of its keys equals the first START code.
            if ((omitFlags & 1) != 0) {
                final int startKey = GuidanceSound.START.codes[0];
                for (int key : data.keys) {
                    if (key == startKey) {
                        continue nextData;
                    }
                }
            }
            // Bit 2 applies only when the entry's keys contain every ARRIVAL code. The key and
            // code length checks keep an empty array from matching vacuously. A matching entry is
            // kept, but two keys and two fixed phrases are removed from both phrase lists. The
            // entry then skips the bit-4 check.
            if ((omitFlags & 2) != 0 && data.keys.length != 0 && GuidanceSound.ARRIVAL.codes.length != 0) {
                boolean hasAllArrivalKeys = true;
                for (int arrivalKey : GuidanceSound.ARRIVAL.codes) {
                    boolean found = false;
                    for (int key : data.keys) {
                        if (key == arrivalKey) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        hasAllArrivalKeys = false;
                        break;
                    }
                }
                if (hasAllArrivalKeys) {
                    // The PhraseData objects are changed in place, so the caller's array elements
                    // see the removed keys and phrases too.
                    data.keys = NTPlayMediaGuide.excludeKeys(data.keys, -2113927936, -2113927935);
                    data.offlineTtsPhraseData = removePhrases(data.offlineTtsPhraseData,
                            "\u97f3\u58f0\u6848\u5185\u3092\u7d42\u4e86\u3057\u307e\u3059\u3002",
                            "\u304a\u75b2\u308c\u69d8\u3067\u3057\u305f\u3002");
                    data.onlineTtsPhraseData = removePhrases(data.onlineTtsPhraseData,
                            "\u97f3\u58f0\u6848\u5185\u3092\u7d42\u4e86\u3057\u307e\u3059\u3002",
                            "\u304a\u75b2\u308c\u69d8\u3067\u3057\u305f\u3002");
                    filteredData.add(data);
                    continue;
                }
            }
            // Bit 4 needs the keys to equal the ARRIVAL_INDOOR codes exactly, in the same order
            // and length. It then removes one key and one fixed phrase.
            if ((omitFlags & 4) != 0 && Arrays.equals(data.keys, GuidanceSound.ARRIVAL_INDOOR.codes)) {
                data.keys = NTPlayMediaGuide.excludeKeys(data.keys, -2113927168);
                data.offlineTtsPhraseData = removePhrases(data.offlineTtsPhraseData,
                        "\u97f3\u58f0\u6848\u5185\u3092\u4e2d\u65ad\u3057\u307e\u3059\u3002");
                data.onlineTtsPhraseData = removePhrases(data.onlineTtsPhraseData,
                        "\u97f3\u58f0\u6848\u5185\u3092\u4e2d\u65ad\u3057\u307e\u3059\u3002");
            }
            filteredData.add(data);
        }
        // An empty filtered list becomes null and takes the early return below.
        phraseData = filteredData.isEmpty() ? null : filteredData.toArray(new PhraseData[filteredData.size()]);
        if (phraseData == null || phraseData.length == 0) {
            return null;
        }

        ArrayList<MediaGuideBase> mediaList = new ArrayList<>();
        for (PhraseData data : phraseData) {
            if (data == null) {
                continue;
            }
            MediaGuideBase media = new NTPlayMediaGuideTts(context, data, speaker);
            // Entries whose guide has no source are dropped. That happens when no online set was
            // fully cached and there were no offline phrases.
            if (media.sources.size() > 0) {
                mediaList.add(media);
            }
        }
        return mediaList.isEmpty() ? null : mediaList;
    }

    /**
     * {@link NTTtsPhraseData}を{@link NTTtsParameter}に変換して返す.
     */
    @NonNull
    public static NTTtsParameter toParameter(@NonNull NTTtsPhraseData data) {
        // Integer.MIN_VALUE marks an unset value. An unset type becomes 0, and unset volume,
        // speed, pitch and depth are not applied, which leaves NTTtsParameter's own values.
        NTTtsParameter parameter = new NTTtsParameter(data.getType() == Integer.MIN_VALUE ? 0 : data.getType(), data.getPhrase(), data.getLocation());
        if (data.getVolume() != Integer.MIN_VALUE) {
            parameter.setVolume(data.getVolume());
        }
        if (data.getSpeed() != Integer.MIN_VALUE) {
            parameter.setSpeed(data.getSpeed());
        }
        if (data.getPitch() != Integer.MIN_VALUE) {
            parameter.setPitch(data.getPitch());
        }
        if (data.getDepth() != Integer.MIN_VALUE) {
            parameter.setDepth(data.getDepth());
        }
        if (data.isCacheInvalidation()) {
            parameter.setCacheInvalidation(true);
        }
        if (!data.getAdvertiser().isEmpty()) {
            parameter.setAdvertiser(data.getAdvertiser());
        }
        return parameter;
    }

    @NonNull
    public static NTTtsPhraseData[] removePhrases(@NonNull NTTtsPhraseData[] phraseData, @NonNull String... phrases) {
        // Returns the same array when either input is empty. Otherwise it returns a new array
        // without entries whose phrase equals one of the given strings exactly, keeping the order.
        if (phraseData.length == 0 || phrases.length == 0) {
            return phraseData;
        }
        List<NTTtsPhraseData> filteredPhrases = new ArrayList<>();
        List<String> removePhrases = Arrays.asList(phrases);
        for (NTTtsPhraseData tts : phraseData) {
            if (!removePhrases.contains(tts.getPhrase())) {
                filteredPhrases.add(tts);
            }
        }
        return filteredPhrases.toArray(new NTTtsPhraseData[filteredPhrases.size()]);
    }

    public static NTTtsPhraseData localizePhrase(NTTtsPhraseData tts) {
        // For key set 1 every phrase passes through unchanged. For other key sets only this one
        // fixed phrase is replaced by a new phrase data.
        if (NTPlayMediaGuide.keySet == 1) {
            return tts;
        }
        // Only an exact match of this fixed phrase is replaced, using the key set's wording from
        // nearPhrase.
        if (TextUtils.equals("\u76ee\u7684\u5730\u4ed8\u8fd1\u3067\u3059\u3002", tts.getPhrase())) {
            return new NTTtsPhraseData(nearPhrase(NTPlayMediaGuide.keySet));
        }
        return tts;
    }

    /**
     * The "near the destination" phrase of a key set (see NTPlayMediaGuide.getMappedKey, which
     * swaps the voice key of that phrase the same way); null for a set whose wording is not known.
     */
    @Nullable
    public static String nearPhrase(int keySet) {
        switch (keySet) {
            case 1:
                return "\u76ee\u7684\u5730\u4ed8\u8fd1\u3067\u3059\u3002";
            default:
                return null;
        }
    }

    /**
     * Replaces a spot phrase with the spot's via name joined to a fixed suffix. With no spot or an
     * empty via name, the input object is returned unchanged.
     */
    @NonNull
    public static NTTtsPhraseData resolveSpotPhrase(@NonNull NTTtsPhraseData object, @Nullable RouteSpotRequest routeSpot, @NonNull NTDatum datum) {
        String viaName = routeSpot == null ? null : routeSpot.viaName;
        if (TextUtils.isEmpty(viaName)) {
            return object;
        }
        final String localizedViaName = KeyNameUtil.concat(viaName, "\u4ed8\u8fd1\u3067\u3059\u3002");
        int rsid = 0;
        // Looks for a key set among RouteSchemaKit.values(6) whose nearPhrase equals the built
        // text. Since nearPhrase yields text only for set 1, a match needs the text to equal that
        // phrase.
        for (int candidate : RouteSchemaKit.values(6)) {
            if (TextUtils.equals(localizedViaName, nearPhrase(candidate))) {
                rsid = candidate;
                break;
            }
        }
        final int locationLat;
        final int locationLon;
        // With no matching set, the phrase carries the first spot's coordinates from
        // getLatitudeMillSec and getLongitudeMillSec, or 0,0 when there is no first spot or it has
        // no value. A matched set always gets 0,0. routeSpot cannot be null here because its via
        // name was non-empty.
        if (rsid == 0) {
            NTGeoLocation firstSpotLocation = routeSpot.firstSpot() == null ? null : routeSpot.firstSpot().getLocation();
            int lat = 0;
            int lon = 0;
            if (firstSpotLocation != null && firstSpotLocation.existValue()) {
                lat = firstSpotLocation.getLatitudeMillSec();
                lon = firstSpotLocation.getLongitudeMillSec();
            }
            locationLat = lat;
            locationLon = lon;
        } else {
            locationLat = 0;
            locationLon = 0;
        }
        return new NTTtsPhraseData(localizedViaName, locationLat, locationLon, datum);
    }

    /**
     * Returns the input as is when it is null or empty; otherwise returns new PhraseData built
     * from it.
     */
    @Nullable
    public static NTPlayMediaGuideTts.PhraseData[] resolvePhraseDatas(@Nullable PhraseData[] phraseDatas, @Nullable NTRouteSection section, @NonNull NTDatum datum, @Nullable NTGuidanceRouteMatchResult matchResult) {
        if (phraseDatas == null || phraseDatas.length == 0) {
            return phraseDatas;
        }
        final List<PhraseData> phraseDataList = new ArrayList<>(phraseDatas.length);
        // This cursor is shared by every entry and phrase, so successive via phrases use
        // successive searchable via spots, starting at the matched sub-route index. Example: index
        // 1 with via list [A not searchable, B, C] gives B and moves the cursor to 2, then C and
        // moves it to 3, then nothing. Without a match result, via phrases are left unresolved.
        int currentSearchIndex = matchResult == null ? -1 : matchResult.getSubRouteIndex();
        for (PhraseData data : phraseDatas) {
            List<NTTtsPhraseData> phraseList = new ArrayList<>();
            // Set by the most recent destination or via phrase in this entry and read by a
            // following description placeholder. A description before any spot phrase therefore
            // adds nothing.
            RouteSpotRequest spotRequest = null;
            for (NTTtsPhraseData tts : data.getOnlineTtsPhraseData()) {
                final String spotKey = tts.getPhrase();
                if (TextUtils.equals("\u76ee\u7684\u5730\u4ed8\u8fd1\u3067\u3059\u3002", spotKey)) {
                    // A missing section gives a null spot, so resolveSpotPhrase returns the phrase
                    // unchanged.
                    spotRequest = section == null ? null : section.getDestinationSpot();
                    tts = resolveSpotPhrase(tts, spotRequest, datum);
                    phraseList.add(localizePhrase(tts));
                } else if (TextUtils.equals("\u7d4c\u7531\u5730\u4ed8\u8fd1\u3067\u3059\u3002", spotKey)) {
                    final int index;
                    if (currentSearchIndex < 0) {
                        index = -1;
                    } else {
                        List<RouteSpotRequest> viaSpotList = section == null ? null : section.getViaSpotList();
                        if (viaSpotList == null || currentSearchIndex >= viaSpotList.size()) {
                            index = -1;
                        } else {
                            int foundIndex = -1;
                            for (int i = currentSearchIndex, size = viaSpotList.size(); i < size; i++) {
                                if (viaSpotList.get(i).isSearchable) {
                                    foundIndex = i;
                                    break;
                                }
                            }
                            index = foundIndex;
                        }
                    }
                    if (index >= 0) {
                        currentSearchIndex = index + 1;
                    }
                    // When no searchable via spot is found, the spot is null and the phrase keeps
                    // its original text.
                    spotRequest = section == null || index == -1 ? null : section.getViaSpotList().get(index);
                    tts = resolveSpotPhrase(tts, spotRequest, datum);
                    phraseList.add(localizePhrase(tts));
                } else if (TextUtils.equals("%spot_description_phrase%", spotKey)) {
                    String description = spotRequest == null ? null : spotRequest.viaId;
                    NTTtsPhraseData descriptionPhrase;
                    if (TextUtils.isEmpty(description)) {
                        descriptionPhrase = null;
                    } else {
                        final NTRouteSpotLocation spotLocation = spotRequest.firstSpot();
                        // spotRequest is non-null here because a non-empty description came from
                        // it; a missing first spot gives 0,0.
                        final int locationLat = spotLocation == null ? 0 : spotLocation.getLatitudeMillSec();
                        final int locationLon = spotLocation == null ? 0 : spotLocation.getLongitudeMillSec();
                        //説明文に「。」がついていない場合は、「。」を追加する
                        if (!description.endsWith("。")) {
                            description += "。";
                        }
                        descriptionPhrase = new NTTtsPhraseData(description, locationLat, locationLon, datum);
                    }
                    if (descriptionPhrase != null) {
                        phraseList.add(descriptionPhrase);
                    }
                } else {
                    phraseList.add(tts);
                }
            }
            // Offline phrases are only localized, never spot-resolved, so their count stays the
            // same.
            NTTtsPhraseData[] offlineTtsPhraseDataList = new NTTtsPhraseData[data.getOfflineTtsPhraseData().length];
            for (int i = 0; i < data.getOfflineTtsPhraseData().length; i++) {
                NTTtsPhraseData tts = data.getOfflineTtsPhraseData()[i];
                offlineTtsPhraseDataList[i] = localizePhrase(tts);
            }
            // Priority, vibration, phrase types and keys are passed through, so the new entry
            // shares the original key and type arrays.
            phraseDataList.add(new PhraseData(
                    data.getPriority(),
                    data.getVibPattern(),
                    data.getPhraseTypes(),
                    data.getKeys(),
                    phraseList.toArray(new NTTtsPhraseData[phraseList.size()]),
                    offlineTtsPhraseDataList));
        }
        return phraseDataList.toArray(new PhraseData[phraseDataList.size()]);
    }

    /**
     * {@inheritDoc}
     *
     * 一時ファイルを削除します.
     */
    @Override
    public final void cleanup() {
        clearTempFile();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final MediaGuideBase.VoiceFileSlice createSource(int index) {
        Context context = this.context;
        // An index past the end of sources yields no slice.
        if (sources.size() <= index) {
            return null;
        }
        NTTtsParameter param = (NTTtsParameter) sources.get(index);
        TtsSynthesizer synthesizer = TtsSynthesizer.INSTANCE;
        int originalSpeaker = speaker;
        // setSpeaker changes the stored parameter, so whichever speaker was tried last stays set
        // on it.
        param.setSpeaker(originalSpeaker);
        byte[] voiceData = synthesizer.getCachedData(param);
        // If the configured voice has no cached audio, the default speaker 0 is tried once before
        // giving up.
        if (voiceData == null && originalSpeaker != 0) {
            param.setSpeaker(0);
            voiceData = synthesizer.getCachedData(param);
        }
        if (voiceData == null) {
            return null;
        }

        // Must run before writing, since every guide uses the same file name and this also closes
        // the stream left from the previous slice.
        clearTempFile(); // 前回の一時ファイルを削除

        // 合成音声を一時ファイルに書き出し、そのファイルを再生する
        try {
            // MODE_PRIVATE replaces any existing content of the file; a write failure is logged
            // and gives no slice.
            FileOutputStream fileOutputStream = context.openFileOutput("ttssound.ogg", Context.MODE_PRIVATE);
            try {
                fileOutputStream.write(voiceData);
            } finally {
                fileOutputStream.close();
            }
        } catch (IOException e) {
            Logger2.logException("NTPlayMediaGuideTts", e);
            return null;
        }
        FileInputStream fileInputStream;
        try {
            final File file = context.getFileStreamPath("ttssound.ogg");
            fileInputStream = (file == null || !file.exists()) ? null : new FileInputStream(file);
        } catch (IOException e) {
            Logger2.logException("NTPlayMediaGuideTts", e);
            fileInputStream = null;
        }
        // Stored before the descriptor is checked so the failure path below can close it.
        this.soundStream = fileInputStream;
        if (fileInputStream == null) {
            return null;
        }
        MediaGuideBase.VoiceFileSlice result;
        try {
            final FileDescriptor fd = fileInputStream.getFD();
            // The slice covers the whole file from offset 0, using available() on the freshly
            // opened stream as its length.
            result = (fd == null || !fd.valid()) ? null : new MediaGuideBase.VoiceFileSlice(fd, 0L, fileInputStream.available());
        } catch (IOException e) {
            Logger2.logException("NTPlayMediaGuideTts", e);
            result = null;
        }
        // On failure the stream is closed and cleared; the file itself stays until the next
        // clearTempFile.
        if (result == null) {
            try {
                this.soundStream.close();
            } catch (IOException e) {
                // do nothing.
            }
            this.soundStream = null;
        }

        return result;
    }

    /**
     * {@inheritDoc}
     *
     * 常に -1 を返します.
     */
    @Override
    public final int getSize(int index) {
        return -1;
    }

    /**
     * 一時ファイルを削除します.
     */
    public final void clearTempFile() {
        // Can be called repeatedly: with no open stream it only deletes the file if present. Close
        // errors are ignored and a failed delete is only logged.
        final FileInputStream inputStream = this.soundStream;
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                // do nothing.
            }
            this.soundStream = null;
        }
        // 一時ファイルを削除.
        final File file = context.getFileStreamPath("ttssound.ogg");
        if (file != null && file.exists() && !file.delete()) {
            Logger2.logMessage("NTPlayMediaGuideTts", "deleteTmpMediaFile: failed");
        }
    }

    /**
     * フレーズデータを保持するクラス
     */
    public static class PhraseData {
        /**
         * Fields are package-visible and reassigned in place by createPhraseGuides; the getters
         * return the arrays themselves, not copies.
         */
        int priority;
        int vibPattern;
        int[] phraseTypes;
        int[] keys;
        NTTtsPhraseData[] onlineTtsPhraseData;
        NTTtsPhraseData[] offlineTtsPhraseData;

        public PhraseData(int priority, int vibPattern, int[] phraseTypes, int[] keys, NTTtsPhraseData[] onlineTtsPhraseData, NTTtsPhraseData[] offlineTtsPhraseData) {
            this.priority = priority;
            this.vibPattern = vibPattern;
            this.phraseTypes = phraseTypes;
            this.keys = keys;
            this.onlineTtsPhraseData = onlineTtsPhraseData;
            this.offlineTtsPhraseData = offlineTtsPhraseData;
        }

        public int[] getKeys() {
            return keys;
        }

        public NTTtsPhraseData[] getOfflineTtsPhraseData() {
            return offlineTtsPhraseData;
        }

        public NTTtsPhraseData[] getOnlineTtsPhraseData() {
            return onlineTtsPhraseData;
        }

        public int[] getPhraseTypes() {
            return phraseTypes;
        }

        public int getPriority() {
            return priority;
        }

        public int getVibPattern() {
            return vibPattern;
        }
    }

}
