package app.guidance2;

import java.util.LinkedHashMap;

/** Contains the values of a {@link GuidePointEntry} object. */
public final class EntryMap extends LinkedHashMap<String, Object> {
}
