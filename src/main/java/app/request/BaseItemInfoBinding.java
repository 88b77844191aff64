package app.request;

import app.target.SizeReadyCallback;

/**
 * A load that waits for its target's size before it starts.
 */
public abstract class BaseItemInfoBinding implements CategoryHistoryDaoImpl, SizeReadyCallback {
}
