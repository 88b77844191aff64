package app.callback3;

/**
 * Callback that turns a string value into a result within a ProcessContext.
 */
public interface ValueCallback {
    Object process(String value, ProcessContext context);
}
