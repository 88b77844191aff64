package app.store;

import androidx.annotation.Nullable;

import settings.DisplaySetting;

import settings.MapSetting;

/** Holds a flag with a map setting and a display setting. */
public final class StateHolder {

  /**
   * Both settings are null until set; enabled starts false.
   */
  @Nullable
  public MapSetting mapSetting;

  @Nullable
  public DisplaySetting displaySetting;

  public boolean enabled;
}
