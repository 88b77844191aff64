package app.guidance2;

import java.util.LinkedHashMap;

/** An insertion-ordered map of attribute names to values. */
public final class AttributeMap extends LinkedHashMap<String, Object> {
}
