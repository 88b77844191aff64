/*
 * Mutable holder that pairs a MapPreset with a name through two public fields.
 */
package app.keys;

public final class ItemHolder {

    public MapPreset preset;
    public String name;
}
