/*
 * Callback that receives one Action value through accept.
 */
package app.callback;

public interface ActionCallback {
    void accept(Action action);
}
