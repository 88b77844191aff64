/*
 * Produces a value of type T each time get is called, taking no arguments.
 */
package util.supplier;

public interface Supplier2<T>
{
    T get();
}
