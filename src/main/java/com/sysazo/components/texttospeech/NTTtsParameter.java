/*
 * Holds the settings for one text-to-speech synthesis request: text, synthesis type, volume,
 * speed, pitch, depth, speaker, advertiser, a cache flag, and an optional position stored as
 * integer latitude and longitude. isValid checks the text length and that volume, speed, pitch and
 * depth lie within -100 to 100. toJsonString serialises the object with the geo JSON builder only
 * when that check passes. equals compares every field, so two parameters with the same text but a
 * different position or cache flag are not equal.
 */
package com.sysazo.components.texttospeech;

import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTGeoLocation;

import java.lang.reflect.Type;

import json.GeoJsonParserBuilder;
import app.util.device.Logger2;

public class NTTtsParameter implements Type {

    private static final String TAG = NTTtsParameter.class.getSimpleName();

    // リクエストする合成方法。
    public static final int SYNTHESIS_TYPE_PLAIN_TEXT = 0x00;
    public static final int SYNTHESIS_TYPE_PLAIN_TAG_TEXT = 0x01;
    public static final int SYNTHESIS_TYPE_XSAMPA = 0x02;
    public static final int SYNTHESIS_TYPE_PHONETIC = 0x03;
    public static final int SYNTHESIS_TYPE_SE = 0x64;

    /**
     * Maximum text length accepted by isValid; an empty text is also rejected, so valid lengths
     * run from 1 to 500.
     */
    static final int LIMIT_TEXT_LENGTH = 500;
    /**
     * Inclusive bounds for volume, speed, pitch and depth in isValid; for example, 100 passes and
     * 101 fails.
     */
    static final int MIN_VALUE = -100;
    static final int MAX_VALUE = 100;


    /**
     * These defaults equal those set by TtsCacheEntry's constructor, and all of them lie within
     * the -100 to 100 range.
     */
    static final int DEFAULT_VOLUME_VALUE = 0;
    static final int DEFAULT_SPEED_VALUE = 0;
    static final int DEFAULT_PITCH_VALUE = 25;
    static final int DEFAULT_DEPTH_VALUE = -10;

    static final int DEFAULT_SPEAKER_VALUE = 0;

    /**
     * A null location is stored as these zero values, so it cannot be told apart from a real
     * position at zero latitude and longitude.
     */
    static final int DEFAULT_LATITUDE_VALUE = 0;
    static final int DEFAULT_LONGITUDE_VALUE = 0;

    /**
     * コンストラクタ。
     * 音声合成APIのパラメータを作成します。
     *
     * @param text     読み上げテキスト。
     * @param location 合成位置。指定を省略する場合はnullを指定。
     */
    public NTTtsParameter(String text, @Nullable NTGeoLocation location) {
        this.text = text;
        // The location is converted to integer millisecond values at once; the NTGeoLocation
        // object itself is not kept.
        setLocationWGS(location);
    }

    public NTTtsParameter(int type, String text, @Nullable NTGeoLocation location) {
        this(text, location);
        // The type is assigned after the two-argument constructor has run, replacing the
        // plain-text default.
        this.type = type;
    }


    private int type = SYNTHESIS_TYPE_PLAIN_TEXT;
    private String text;
    private int volume = DEFAULT_VOLUME_VALUE;
    private int speed = DEFAULT_SPEED_VALUE;
    private int pitch = DEFAULT_PITCH_VALUE;
    private int depth = DEFAULT_DEPTH_VALUE;
    private int speaker = DEFAULT_SPEAKER_VALUE;
    private String advertiser = "";

    private int latitude = DEFAULT_LATITUDE_VALUE;
    private int longitude = DEFAULT_LONGITUDE_VALUE;

    /**
     * Defaults to false; it is compared in equals but not checked in isValid.
     */
    private boolean isCacheInvalidation;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setLocationWGS(@Nullable NTGeoLocation location) {
        if (location == null) {
            latitude = DEFAULT_LATITUDE_VALUE;
            longitude = DEFAULT_LONGITUDE_VALUE;
        } else {
            latitude = location.getLatitudeMillSec();
            longitude = location.getLongitudeMillSec();
        }
    }

    public NTGeoLocation getLocationWGS() {
        // A new NTGeoLocation is built from the stored integers on each call, so changing the
        // returned object does not alter this parameter.
        return new NTGeoLocation(latitude, longitude);
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return this.volume;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getSpeed() {
        return this.speed;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public int getPitch() {
        return this.pitch;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getDepth() {
        return this.depth;
    }

    public void setSpeaker(int speaker) {
        this.speaker = speaker;
    }

    public int getSpeaker() {
        return this.speaker;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public String getAdvertiser() {
        return this.advertiser;
    }

    public void setCacheInvalidation(boolean isCacheInvalidation) {
        this.isCacheInvalidation = isCacheInvalidation;
    }

    public boolean isCacheInvalidation() {
        return isCacheInvalidation;
    }

    /**
     * Checks run in order, and the first failure is logged and returns false; speaker, type,
     * position and advertiser are never checked.
     */
    public boolean isValid() {
        if (null == text) {
            Logger2.warning(TAG, " isValid(): text is null");
            return false;
        } else if (NTTtsParameter.LIMIT_TEXT_LENGTH < text.length()
                || 0 == text.length()) {
            Logger2.warning(TAG, " isValid(): text length is invalid");
            return false;
        } else if (NTTtsParameter.MIN_VALUE > this.volume || NTTtsParameter.MAX_VALUE < this.volume) {
            Logger2.warning(TAG, " isValid(): volume is invalid");
            return false;
        } else if (NTTtsParameter.MIN_VALUE > this.speed || NTTtsParameter.MAX_VALUE < this.speed) {
            Logger2.warning(TAG, " isValid(): speed is invalid");
            return false;
        } else if (NTTtsParameter.MIN_VALUE > this.pitch || NTTtsParameter.MAX_VALUE < this.pitch) {
            Logger2.warning(TAG, " isValid(): pitch is invalid");
            return false;
        } else if (NTTtsParameter.MIN_VALUE > this.depth || NTTtsParameter.MAX_VALUE < this.depth) {
            Logger2.warning(TAG, " isValid(): depth is invalid");
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTTtsParameter)) {
            return false;
        }
        NTTtsParameter other = (NTTtsParameter) o;
        // Text is compared null-safely: two null texts are equal, while null and non-null are not.
        if ((null == text && null != other.text) || (null != text && !text.equals(other.text))) {
            return false;
        }
        if (this.type != other.type) {
            return false;
        } else if (this.volume != other.volume) {
            return false;
        } else if (this.speed != other.speed) {
            return false;
        } else if (this.pitch != other.pitch) {
            return false;
        } else if (this.depth != other.depth) {
            return false;
        } else if (this.speaker != other.speaker) {
            return false;
        } else if (this.latitude != other.latitude) {
            return false;
        } else if (this.longitude != other.longitude) {
            return false;
        } else if (this.isCacheInvalidation != other.isCacheInvalidation) {
            return false;
        } else if (null == this.advertiser ? null != other.advertiser : !this.advertiser.equals(other.advertiser)) {
            return false;
        }
        return true;
    }

    @Nullable
    public String toJsonString() {
        // An invalid parameter yields null instead of JSON, so callers must check the result.
        boolean isValid = isValid();
        if (!isValid) {
            return null;
        }
        // A new builder and converter are created on every call.
        return new GeoJsonParserBuilder().build().toJson(this);
    }
}
