/*
 * Empty interface that declares no methods, so implementing it adds no behavior.
 */
package app.ui.callbacks;

public interface DiagramListEntryPoint {
}
