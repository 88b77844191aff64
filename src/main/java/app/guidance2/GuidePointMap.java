package app.guidance2;

import java.util.LinkedHashMap;

/** A map filled with the values of a {@link GuidePoint} object. */
public final class GuidePointMap extends LinkedHashMap<String, Object> {
}
