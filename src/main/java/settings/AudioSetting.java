/*
 * Dynamic audio settings with volume and speed defaulting to 1.0. The copy constructor duplicates
 * each field.
 */
package settings;

import android.media.AudioAttributes;

import androidx.annotation.NonNull;

import com.sysazo.libra.setting.AbsLibraDynamicSetting;

// 音声設定
public final class AudioSetting extends AbsLibraDynamicSetting {

    public boolean muted;
    public float volume = 1.0f;
    public AudioAttributes attributes;
    public float speed = 1.0f;

    public AudioSetting() {
    }

    public AudioSetting(@NonNull AudioSetting src) {
        super(0);
        this.muted = src.muted;
        this.volume = src.volume;
        // Only the reference is copied, so both settings share the same AudioAttributes instance.
        this.attributes = src.attributes;
        this.speed = src.speed;
    }
}
