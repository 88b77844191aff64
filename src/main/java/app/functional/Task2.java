/*
 * Single-method callback that takes no input and returns nothing.
 */
package app.functional;

public interface Task2 {

    public void run();
}
