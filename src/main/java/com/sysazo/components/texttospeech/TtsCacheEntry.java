/*
 * Serializable record of one cached synthesis row, with a field per tts_cache_t column, including
 * the audio bytes and codec. Its voice defaults equal NTTtsParameter's defaults. The engine
 * defaults to "ts", the codec to "audio/ogg", and the audio to an empty array rather than null.
 */
package com.sysazo.components.texttospeech;

import java.io.Serializable;

public final class TtsCacheEntry implements Serializable {

    public int rowId;

    public int sysVersion;
    public String engine;
    public int speaker;
    public int speakerRevision;
    public int type;
    public String text;
    public int volume;
    public int speed;
    public int pitch;
    public int depth;
    public int latitude;
    public int longitude;
    public byte[] audioData;
    public String codec;
    public int timestamp;

    public TtsCacheEntry() {
        // Starts at 1; TtsCacheRowMapper.mapRow overwrites it with the stored id.
        this.rowId = 1;

        this.sysVersion = 0;
        this.engine = "ts";
        this.speaker = 0;
        this.speakerRevision = 0;
        this.type = 0;
        this.text = null;
        this.volume = 0;
        this.speed = 0;
        this.pitch = 25;
        this.depth = -10;
        this.latitude = 0;
        this.longitude = 0;
        this.audioData = new byte[0];
        this.codec = "audio/ogg";
        this.timestamp = 0;
    }
}
