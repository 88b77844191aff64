/*
 * Supplies a DataSourceRepository through one clock() accessor; which instance is returned is left
 * to implementations.
 */
package app.clock.provider;

public interface ClockProvider {
    DataSourceRepository clock();
}
