/*
 * Implements GraphicContext on Android GLES. Line width, blending, depth and stencil tests, pixel
 * readback and texture upload are direct GLES20 calls, so they need a current GL context on the
 * calling thread. Materials, meshes, vertex buffers and texture handles are created and released
 * through the one NativeGL3Context this renderer owns. Clear color and clearing go through the
 * state object. Two four-vertex quad meshes are built on first read and kept in bufferHolder's two
 * fields. The destroy methods ignore null arguments.
 */
package app.map.gl

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20.*
import android.opengl.GLUtils.*
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Context
import geometry.Mat4
import map.geometry.RgbaFloatColor
import java.nio.IntBuffer

class GlRenderer(
    val context: Context
) : GraphicContext {
    /**
     * A single Mat4 handed out by cache. The getter returns this same reference each time, so
     * every caller shares it.
     */
    private val bufferPool: Mat4 = Mat4(0)
    private val nativeContext = NativeGL3Context()
    /**
     * Its two Any? fields act as lazy caches here: serializer holds the 2D quad from
     * cachedQuadPos, and format holds the 3D quad from cachedQuad.
     */
    private val bufferHolder: SerializerConverter = SerializerConverter()
    val converter: SerializerConverter
        get() = bufferHolder
    /**
     * state exposes this same object under its OnlineRouteSearcher type. The clear color and the
     * inBatch flag are kept on it.
     */
    private val stateHolder = OnlineRouteSearcher.GuideData()
    val state: OnlineRouteSearcher = stateHolder

    override fun setLineWidth(width: Float) = glLineWidth(width)

    override val displayDensity: Float
        get() = context.resources.displayMetrics.density

    /**
     * Alpha is fixed at 1. The color is only stored on state, and no GL call is made here.
     */
    override fun setClearColor(red: Float, green: Float, blue: Float) {
        state.clearColor = RgbaFloatColor(red, green, blue, 1f)
    }

    override fun refresh() = nativeContext.refresh()

    /**
     * Reads RGBA bytes starting at the framebuffer's lower-left corner. The buffer must hold at
     * least width*height ints, one packed pixel per int; for example, 4 by 2 pixels needs 8 ints.
     */
    override fun readPixels(width: Int, height: Int, buffer: IntBuffer) {
        glReadPixels(0, 0, width, height, GL_RGBA, GL_UNSIGNED_BYTE, buffer)
    }

    override fun setBlendFunc(srcFactor: BlendFactor, dstFactor: BlendFactor) {
        glBlendFunc(srcFactor.glValue, dstFactor.glValue)
    }

    /**
     * Runs state.clear(color, depth). If a batch is already open, the clear simply joins it.
     * Otherwise beginBatch is called first, the clear runs, and inBatch is set back to false
     * afterwards.
     */
    override fun runInState(color: Boolean, depth: Boolean) {
        val block = { state.clear(color, depth) }
        if (state.inBatch) {
            block()
        } else {
            if (!state.inBatch) {
                state.inBatch = true
                state.beginBatch()
            }
            block()
            state.inBatch = false
        }
    }

    override fun enableBlend() = glEnable(GL_BLEND)

    /**
     * Each flag is applied on its own, so passing false actively disables that test rather than
     * leaving it unchanged.
     */
    override fun setDepthAndStencilTest(depth: Boolean, stencil: Boolean) {
        if (depth) glEnable(GL_DEPTH_TEST) else glDisable(GL_DEPTH_TEST)
        if (stencil) glEnable(GL_STENCIL_TEST) else glDisable(GL_STENCIL_TEST)
    }

    override fun createUnlitColorDashMaterial(): DashedLineMaterial {
        return DashedLineMaterial(nativeContext.createUnlitColorDashMaterialInstance())
    }

    override fun createGradationMaterial(): GradationMaterial {
        return GradationMaterial(nativeContext.createGradationTextureMaterialInstance())
    }

    override fun createUnlitTextureMaterial(): UnlitTextureMaterial {
        val nativeMaterial = nativeContext.createUnlitTextureMaterialInstance()
        return UnlitTextureMaterial(nativeMaterial)
    }

    override fun createMorphingTextureMaterial(): MorphingMaterial {
        return MorphingMaterial(nativeContext.createMorphingTextureMaterialInstance())
    }


    override val cache: Mat4
        get() = bufferPool
    override val cachedQuadPos: Mesh
        get() = cacheMeshImpl()

    /**
     * On first call, builds a TRIANGLE_FAN mesh of 4 vertices with 2-float positions (8 floats,
     * stride 2*4 = 8 bytes) plus zero-filled color, texcoord and normal attributes. It stores the
     * mesh in bufferHolder.serializer so that later calls return the same mesh.
     */
    private fun cacheMeshImpl(): Mesh {
        var value = bufferHolder.serializer as Mesh?
        if (value == null) {
            value = (createMeshRange(
                0,
                4,
                PrimitiveType.TRIANGLE_FAN,
                VertexBufferWrapper.Factory.createVertexBuffer(
                    nativeContext,
                    4,
                    VertexBuffer.PositionAttribute(FloatArray(4 * 2).toFloatBuffer(), 2, 2 * 4),
                    VertexBuffer.ColorByteAttribute(FloatArray(4 * 4).toFloatBuffer(), BufferType.FLOAT, 4 * 4),
                    VertexBuffer.TexCoordAttribute(FloatArray(4 * 2).toFloatBuffer()),
                    VertexBuffer.ColorAttribute(FloatArray(4 * 4).toFloatBuffer()),
                    VertexBuffer.NormalAttribute(FloatArray(4 * 4).toFloatBuffer())
                )
            ))

            bufferHolder.serializer = value
        }
        return value
    }

    /**
     * Same as cachedQuadPos but with 3-float positions (12 floats, stride 3*4 = 12 bytes), and
     * cached in bufferHolder.format instead.
     */
    override val cachedQuad: Mesh
        get() { var value = bufferHolder.format as Mesh?
            if (value == null) {
                value = (createMeshRange(
                    0,
                    4,
                    PrimitiveType.TRIANGLE_FAN,
                    VertexBufferWrapper.Factory.createVertexBuffer(
                        nativeContext,
                        4,
                        VertexBuffer.PositionAttribute(FloatArray(4 * 3).toFloatBuffer(), 3, 3 * 4),
                        VertexBuffer.ColorByteAttribute(FloatArray(4 * 4).toFloatBuffer(), BufferType.FLOAT, 4 * 4),
                        VertexBuffer.TexCoordAttribute(FloatArray(4 * 2).toFloatBuffer()),
                        VertexBuffer.ColorAttribute(FloatArray(4 * 4).toFloatBuffer()),
                        VertexBuffer.NormalAttribute(FloatArray(4 * 4).toFloatBuffer())
                    )
                ))

            bufferHolder.format = value
            }
            return value
        }

    override fun createUnlitColorMaterial(): UnlitColorMaterial {
        return UnlitColorMaterial(nativeContext.createUnlitColorMaterialInstance())
    }

    /**
     * Does nothing for a null material. It also does nothing for a material whose native handle is
     * null, because the elvis return leaves the function.
     */
    override fun destroyMaterial(materialRenderable: MaterialRenderable?) {
        materialRenderable?.let {
            nativeContext.destroyMaterialInstance(it.getNative() ?: return)
        }
    }

    /**
     * Generates one GL texture name and binds it on unit 0. It maps each TextureOptions enum to
     * its GL constant and uploads the bitmap at level 0. It then unbinds so later GL calls do not
     * change this texture, and finally wraps the id with the bitmap size and options in a native
     * handle.
     */
    override fun createTexture(bitmap: Bitmap, textureOptions: Texture.TextureOptions): Texture2DWrapper {
        val id = IntArray(1)
        glGenTextures(1, id, 0)
        glActiveTexture(GL_TEXTURE0)
        glBindTexture(GL_TEXTURE_2D, id[0])
        glTexParameteri(
            GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, when(textureOptions.wrapS) {
                TextureWrap.REPEAT -> GL_REPEAT
                TextureWrap.CLAMP_TO_EDGE -> GL_CLAMP_TO_EDGE
            }
        )

        glTexParameteri(
            GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, when(textureOptions.wrapT) {
                TextureWrap.REPEAT -> GL_REPEAT
                TextureWrap.CLAMP_TO_EDGE -> GL_CLAMP_TO_EDGE
            }
        )

        glTexParameteri(
            GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, when(textureOptions.minFilter) {
                FilterMode.NEAREST -> GL_NEAREST
                FilterMode.LINEAR -> GL_LINEAR
            }
        )

        glTexParameteri(
            GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, when(textureOptions.magFilter) {
                FilterMode.NEAREST -> GL_NEAREST
                FilterMode.LINEAR -> GL_LINEAR
            }
        )

        texImage2D(GL_TEXTURE_2D, 0, bitmap, 0)
        texSubImage2D(GL_TEXTURE_2D, 0, 0, 0, bitmap)


        glBindTexture(GL_TEXTURE_2D, 0)

        val native = nativeContext.wrapTexture2D(
            id[0], bitmap.width, bitmap.height, textureOptions
        )
        return Texture2DWrapper(native, textureOptions)
    }

    /**
     * Covers the whole buffer: first is 0 and count is vertexBuffer.count. A null primitiveType or
     * null native handle throws through the !! operators. Mesh2.MeshFactory.wrap then requires the
     * buffer to be a VertexBufferWrapper.
     */
    override fun createMesh(primitiveType: PrimitiveType?, vertexBuffer: VertexBuffer): Mesh2 {
        return Mesh2.MeshFactory.wrap(
            nativeContext.createMesh(0, vertexBuffer.count, primitiveType!!, vertexBuffer.native!!),
            0,
            vertexBuffer.count,
            primitiveType,
            vertexBuffer
        )
    }

    /**
     * Builds a buffer with positions and texture coordinates but no color attribute. id goes in
     * the slot where the other builders pass a vertex count.
     */
    override fun createMeshWithAttributes(
        id: Int,
        vertexBuffer: VertexBuffer.PositionAttribute,
        advanceBufferPtr: VertexBuffer.TexCoordAttribute
    ): VertexBufferWrapper {
        return VertexBufferWrapper.Factory.createVertexBuffer(
            nativeContext,
            id,
            vertexBuffer,
            null,
            advanceBufferPtr
        )
    }

    /**
     * Releases the vertex buffer first, then the index buffer if present, then the mesh itself. A
     * null mesh is ignored.
     */
    override fun destroyMeshAndBuffers(mesh: Mesh?) {
        mesh?.let {
            destroyVertexBuffer(it.vertexBuffer)
            if (it.indexBuffer != null) {
                nativeContext.destroyIndexBuffer(it.indexBuffer!!)
            }
            destroyMesh(it)
        }
    }

    /**
     * Like createMesh, but only count vertices starting at first are used; for example, the cached
     * quads pass first 0 and count 4.
     */
    override fun createMeshRange(
        first: Int,
        count: Int,
        primitiveType: PrimitiveType?,
        vertexBuffer: VertexBuffer
    ): Mesh2 {
        return Mesh2.MeshFactory.wrap(
            nativeContext.createMesh(first, count, primitiveType!!, vertexBuffer.native!!),
            first,
            count,
            primitiveType,
            vertexBuffer
        )
    }

    /**
     * Position plus per-vertex color, with no texture coordinates.
     */
    override fun createMeshWithColors(
        count: Int,
        position: VertexBuffer.PositionAttribute,
        color: VertexBuffer.ColorByteAttribute
    ): VertexBufferWrapper {
        return VertexBufferWrapper.Factory.createVertexBuffer(
            nativeContext,
            count,
            position,
            color,
            null
        )
    }

    override fun createPositionMesh(
        count: Int,
        position: VertexBuffer.PositionAttribute
    ): VertexBufferWrapper {
        return VertexBufferWrapper.Factory.createVertexBuffer(
            nativeContext,
            count,
            position,
            null,
            null
        )
    }

    override fun destroyTexture(texture2D: Texture?) {
        texture2D?.let {
            nativeContext.destroyTexture(it.getNative())
        }
    }

    override fun destroyMesh(mesh: Mesh?) {
        mesh?.let {
            nativeContext.destroyMesh(it.native)
        }
    }

    /**
     * Skips both a null buffer and a buffer whose native handle is null.
     */
    override fun destroyVertexBuffer(vertexBuffer: VertexBuffer?) {
        vertexBuffer?.let {
            nativeContext.destroyVertexBuffer(it.native ?: return)
        }
    }

    override fun getNativeContext(): NativeGL3Context = nativeContext
}
