package analytics2;

import androidx.annotation.NonNull;

import analytics.model.AnalyticsEvent;

import analytics.model.TrackerType;

/** Accepts actions and exposes the tracker type. */
public interface EventBridge {

  /**
   * The action must not be null.
   */
  void submit(@NonNull AnalyticsEvent action);

  /**
   * Must return a tracker type, never null.
   */
  @NonNull
  TrackerType getSink();
}
