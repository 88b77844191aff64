package adapters;

/**
 * Builds the indexed keys of the route search's parameter strings.
 */
public final class TextHelper {

	private TextHelper() {
	}

	/**
	 * The key of one route: prefix, index, suffix. For example (2, "key", "=") gives "key2=".
	 */
	public static String concat(int index, String prefix, String suffix) {
		return prefix + index + suffix;
	}
}
