/*
 * Injector interface with no methods; the top fragment only casts its component to it.
 */
package app.history.home;

public interface HistoryEditTopFragmentInjector {

}
