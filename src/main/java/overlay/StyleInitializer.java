/*
 * Creates one default ArrowStyle when the class is initialised and discards it.
 */
package overlay;

public final
class StyleInitializer {

    static {
        new ArrowStyle();
    }
}
