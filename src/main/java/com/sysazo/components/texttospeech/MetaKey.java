/*
 * Fixed version 1 and prefix ts, used to seed the cache metadata row.
 */
package com.sysazo.components.texttospeech;

import java.io.Serializable;

public final class MetaKey implements Serializable {
    public final int version;
    public final String prefix;

    public MetaKey() {
        version = 1;
        prefix = "ts";
    }
}
