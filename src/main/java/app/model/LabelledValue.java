/*
 * Contract for a value that pairs a display text with an integer code.
 */
package app.model;

public interface LabelledValue {
    public abstract String getText();

    public abstract int getCode();
}
