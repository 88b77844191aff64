/*
 * Queues each glyph sprite evicted from the layer's LRU cache onto the layer's pendingLabels, so
 * the layer calls prepare(gl) on it during a later draw.
 */
package com.sysazo.components.map3.render.layer.annotationalongline;

import app.map.cache.LruCache2;
import app.map.marker.TextureSprite2;

import java.util.Map;

public final class AnnotationLeaveListener implements LruCache2.EvictionListener<GlyphCacheKey, TextureSprite2> {

    public final AnnotationAlongLineLayer layer;

    public AnnotationLeaveListener(AnnotationAlongLineLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onLeavedEntry(Map.Entry<GlyphCacheKey, TextureSprite2> entry) {
        layer.pendingLabels.add(entry.getValue());
    }

}
