package app.model;

/**
 * Wraps one value; converters read it through the public field.
 */
public final class Wrapper {
    public final Object value;

    public Wrapper(Object value) {
        this.value = value;
    }
}
