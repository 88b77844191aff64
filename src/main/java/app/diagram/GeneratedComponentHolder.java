/*
 * Empty marker type that the diagram fragment's component object is cast to.
 */
package app.diagram;

public interface GeneratedComponentHolder {
}
