/*
 * Identifies a cached texture by its text, map layer and code. Equality compares all three, using
 * a null-tolerant text comparison, and the hash XORs the text's hash with both ints, so equal keys
 * always hash alike.
 */
package com.sysazo.components.map3.render.layer.annotationalongline;

import android.text.TextUtils;

public final class GlyphCacheKey {

    public final String text;
    public final int layer;
    public final int ntjCode;

    public GlyphCacheKey(String text, int layer, int ntjCode) {
        this.text = text;
        this.layer = layer;
        this.ntjCode = ntjCode;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof GlyphCacheKey)) {
            return false;
        }
        GlyphCacheKey that = (GlyphCacheKey) object;
        return TextUtils.equals(that.text, this.text) && that.layer == this.layer && that.ntjCode == this.ntjCode;
    }

    @Override
    public final int hashCode() {
        return text.hashCode() ^ layer ^ ntjCode;
    }
}
