/*
 * Contract for objects that supply a text label through getLabel.
 */
package app.label;

public interface Labeled
{
    public abstract String getLabel();
}
