package adapters;

/**
 * Folds one boolean field into a running hashCode, the step generated data-class hashCodes
 * repeat: (hash + Boolean.hashCode(value)) * multiplier.
 */
public final class HashCombiner {

	private HashCombiner() {
	}

	public static int combine(int hash, int multiplier, boolean value) {
		return (hash + Boolean.hashCode(value)) * multiplier;
	}
}
