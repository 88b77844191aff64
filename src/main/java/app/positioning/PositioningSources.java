/*
 * Supplies two PositioningOperator instances, a primary one and a secondary one.
 */
package app.positioning;

public interface PositioningSources {
    PositioningOperator getPrimary();

    PositioningOperator getSecondary();
}
