/*
 * Holds a decimal distance with a numeric unit code, converts it to meters and prints it with a
 * unit suffix.
 */
package map.geometry;

import app.util.MathUtil;

import java.math.BigDecimal;

/**
 * 距離クラス
 */
public final class Distance2 {

    public final BigDecimal value;
    public final int unit;

    /**
     * インスタンスを作成します。
     */
    public Distance2(BigDecimal value, int unit) {
        this.value = value;
        this.unit = unit;
    }

    /**
     * メートルに変換します。
     */
    public double toMeters() {
        return value.doubleValue() * MathUtil.unitFactor(unit);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(value.toPlainString());
        // Unit 1 prints as m and unit 2 as km, keeping the decimal's scale, so 1.50 with unit 2
        // gives 1.50km; any other unit throws NullPointerException.
        switch (unit) {
            case 1:
                sb.append("m");
                break;

            case 2:
                sb.append("km");
                break;

            default:
                throw new NullPointerException();
        }
        return sb.toString();
    }
}
