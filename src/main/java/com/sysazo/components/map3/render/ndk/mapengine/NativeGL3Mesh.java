/*
 * Wraps a native mesh handle and reads its parts from native code on every call. The index and
 * vertex buffers come back as new handle wrappers each time. Count and first are plain ints
 * fetched fresh, never cached on the Java side.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public final class NativeGL3Mesh implements NativeIMesh {

    private final long instance;

    public NativeGL3Mesh(long instance) {
        super();
        this.instance = instance;
    }

    @Override
    public long getInstance() {
        return instance;
    }

    public final NativeGL3IndexBuffer getIndexBuffer() {
        final long indexBufferInstance = ndkGetIndexBuffer(getInstance());
        // A zero handle from native code means the mesh has no index buffer, so null is returned.
        // Each call builds a new wrapper, so compare handles rather than references.
        return indexBufferInstance == 0 ? null : new NativeGL3IndexBuffer(indexBufferInstance);
    }

    public final NativeGL3VertexBuffer getVertexBuffer() {
        final long vertexBufferInstance = ndkGetVertexBuffer(getInstance());
        return vertexBufferInstance == 0 ? null : new NativeGL3VertexBuffer(vertexBufferInstance);
    }

    public final int getCount() {
        return ndkGetCount(getInstance());
    }

    public final int getFirst() {
        return ndkGetFirst(getInstance());
    }

    private native long ndkGetIndexBuffer(long instance);

    private native long ndkGetVertexBuffer(long instance);

    private native int ndkGetCount(long instance);

    private native int ndkGetFirst(long instance);
}
