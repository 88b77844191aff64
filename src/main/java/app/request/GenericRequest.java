/*
 * Request base with no URL, listeners or body; it passes nulls to ApiRequest.
 */
package app.request;

public abstract class GenericRequest<T> extends ApiRequest<T> {
    protected GenericRequest() {
        super(null, null, null, null);
    }
}
