/*
 * Exposes a pair of DataSourceRepository instances through getFirst and getSecond.
 */
package datasource2;

public interface RouteHolder {
    DataSourceRepository getFirst();

    DataSourceRepository getSecond();
}
