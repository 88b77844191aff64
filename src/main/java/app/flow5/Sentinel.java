/*
 * Empty interface with no members, so implementing it requires no methods.
 */
package app.flow5;

public interface Sentinel {
}
