package app.map.request;

import app.request.GenericRequest;

/**
 * A request for map display. Cancellable.
 */
public abstract class BaseMapRequest<T> extends GenericRequest<T> implements MapRequest {}
