package app.map.request;

/**
 * Interface for cancellable requests
 */
public interface MapRequest {
    Object getTag();

    /**
     * The request implementations here call this after their own cancel().
     */
    interface OnCancelListener
    {
        void onCancel();
    }

    /**
     * Request cancellation.
     */
    void cancel();

    /**
     * Get the priority of request.
     * @return Priority of request.
     */
    Priority getMapRequestPriority();

}
