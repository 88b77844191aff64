/*
 * Creates one TrafficSetting and one DynamicSettingA per instance in its constructor and exposes
 * both as final fields.
 */
package app.store;

import androidx.annotation.NonNull;

import settings.DynamicSettingA;

import settings.TrafficSetting;

/** Holds a traffic setting and a dynamic setting. */
public final class ComponentHolder {

  @NonNull
  public final TrafficSetting trafficSetting;

  @NonNull
  public final DynamicSettingA dynamicSetting;

  public ComponentHolder() {
    this.trafficSetting = new TrafficSetting();
    this.dynamicSetting = new DynamicSettingA();
  }
}
