/*
 * Wraps one caller-supplied object in a final field; any value, null included, is stored without
 * checks.
 */
package map.geometry;

public final class ValueHolder {

    // -- Public fields --------------------------------------------------------------------------

    public final Object value;

    // -- Constructor ----------------------------------------------------------------------------

    /**
     * インスタンスを作成します。
     *
     * @param value 呼び出し元固有値。
     */
    public ValueHolder(Object value) {
        this.value = value;
    }
}
