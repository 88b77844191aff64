/*
 * Declares the single dispose operation that CompositeDisposable stores and calls.
 */
package app.disposable;

public interface Disposable {

    void dispose();

}
