/*
 * Declares a provider whose getComponent returns another ComponentProvider.
 */
package app.datasource2;

public interface ComponentProvider {
  ComponentProvider getComponent();
}
