/*
 * Search result that a worker can deliver, or destroy when it is discarded.
 */
package route.guidance;

public interface RouteTask {
    void deliver();

    void destroy();
}
