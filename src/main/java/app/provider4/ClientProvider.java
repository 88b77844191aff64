/*
 * Contract exposing a primary and a secondary Client.
 */
package app.provider4;

public interface ClientProvider {
    public Client getPrimaryClient();

    public Client getSecondaryClient();
}
