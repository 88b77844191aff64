package app.store;

import androidx.annotation.NonNull;

import settings.SearchSetting;

import settings.StarterSettingA;

/** Holds a starter setting, a search setting and an empty name. */
public final class DataStore {

  /**
   * Each instance gets its own settings objects; name is always empty.
   */
  @NonNull
  public final StarterSettingA primaryHelper = new StarterSettingA();

  @NonNull
  public final SearchSetting secondaryHelper = new SearchSetting();

  @NonNull
  public final String name = "";

}
