/*
 * Empty interface; BaseInjectedFragment casts its generated component to it on first attach.
 */
package app.diagram2;

public interface FragmentInjector {
}
