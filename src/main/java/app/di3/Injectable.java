/*
 * Empty marker interface; it gives implementers no methods to provide.
 */
package app.di3;

public interface Injectable {
}
