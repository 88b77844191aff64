/*
 * Empty interface that HiltDiagramLayoutFragment casts its generated component to.
 */
package app.ui.callbacks;

public interface DiagramDetailEntryPoint {
}
