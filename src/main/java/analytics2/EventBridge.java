package analytics2;

import androidx.annotation.NonNull;

import analytics.model.NavAction2;

import analytics.model.TrackerType;

/** Accepts actions and exposes the tracker type. */
public interface EventBridge {

  /**
   * The action must not be null.
   */
  void submit(@NonNull NavAction2 action);

  /**
   * Must return a tracker type, never null.
   */
  @NonNull
  TrackerType getSink();
}
