package app.geo;

/**
 * Single-method strategy that computes a double from two float inputs.
 */
public interface ValueCalculator {
    public abstract double calculate(float x, float y);
}
