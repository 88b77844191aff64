/*
 * Contract exposing a primary and a secondary Label.
 */
package app.provider4;

public interface LabelProvider {
    public Label getPrimaryLabel();

    public Label getSecondaryLabel();
}
