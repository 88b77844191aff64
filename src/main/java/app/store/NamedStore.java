package app.store;

import androidx.annotation.Nullable;

/** Store with a label. */
public final class NamedStore extends BaseStore {

  /**
   * Null until assigned.
   */
  @Nullable
  public String label;
}
