package app.store;

import androidx.annotation.NonNull;

import settings.AudioSetting;

import settings.StarterSettingB;

/** Base store holding a starter setting and an audio setting. */
public abstract class BaseStore {
  /**
   * Both fields are created per instance and never reassigned.
   */
  @NonNull
  public final StarterSettingB cache = new StarterSettingB();

  @NonNull
  public final AudioSetting registry = new AudioSetting();
}
