package app.store;

import androidx.annotation.Nullable;

import settings.IntervalSetting;

import settings.ZoomSetting;

/** Holds an interval setting and a zoom setting. */
public final class ConfigHolder {
  /**
   * Both settings are null until assigned.
   */
  @Nullable
  public IntervalSetting primary;

  @Nullable
  public ZoomSetting secondary;
}
