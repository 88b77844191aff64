/*
 * Declares a callback that performs an action and exposes the LiveEvent it came from.
 */
package app.callbacks;

import app.events.LiveEvent;

/**
 * コールバック
 */
public interface Callback {
    /**
     * アクション実行
     */
    void onAction();

    LiveEvent getSource();
}
