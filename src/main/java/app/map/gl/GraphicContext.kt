package app.map.gl

import android.graphics.Bitmap
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Context
import geometry.Mat4
import java.nio.IntBuffer

/**
 * What map layers draw with: GL state, the creation and release of textures, vertex buffers,
 * meshes and materials, and the native GL3 context they live in (GlRenderer). Calls must run on
 * the GL thread.
 */
interface GraphicContext {

    val displayDensity: Float

    /** A matrix shared by every caller. */
    val cache: Mat4

    /** A unit quad with 2-float positions, built once. */
    val cachedQuadPos: Mesh

    /** A unit quad with 3-float positions, built once. */
    val cachedQuad: Mesh

    fun setLineWidth(width: Float)

    fun setClearColor(red: Float, green: Float, blue: Float)

    fun refresh()

    fun readPixels(width: Int, height: Int, buffer: IntBuffer)

    fun setBlendFunc(srcFactor: BlendFactor, dstFactor: BlendFactor)

    /** Clears the colour and/or depth buffer. */
    fun runInState(color: Boolean, depth: Boolean)

    fun enableBlend()

    /** Turns the depth test and the stencil test on or off. */
    fun setDepthAndStencilTest(depth: Boolean, stencil: Boolean)

    fun createUnlitColorDashMaterial(): DashedLineMaterial

    fun createGradationMaterial(): GradationMaterial

    fun createUnlitTextureMaterial(): UnlitTextureMaterial

    fun createMorphingTextureMaterial(): MorphingMaterial

    fun createUnlitColorMaterial(): UnlitColorMaterial

    fun destroyMaterial(materialRenderable: MaterialRenderable?)

    fun createTexture(bitmap: Bitmap, textureOptions: Texture.TextureOptions): Texture2DWrapper

    fun createMesh(primitiveType: PrimitiveType?, vertexBuffer: VertexBuffer): Mesh2

    fun createMeshWithAttributes(
        id: Int,
        vertexBuffer: VertexBuffer.PositionAttribute,
        advanceBufferPtr: VertexBuffer.TexCoordAttribute
    ): VertexBufferWrapper

    fun destroyMeshAndBuffers(mesh: Mesh?)

    fun createMeshRange(first: Int, count: Int, primitiveType: PrimitiveType?, vertexBuffer: VertexBuffer): Mesh2

    fun createMeshWithColors(
        count: Int,
        position: VertexBuffer.PositionAttribute,
        color: VertexBuffer.ColorByteAttribute
    ): VertexBufferWrapper

    fun createPositionMesh(count: Int, position: VertexBuffer.PositionAttribute): VertexBufferWrapper

    fun destroyTexture(texture2D: Texture?)

    fun destroyMesh(mesh: Mesh?)

    fun destroyVertexBuffer(vertexBuffer: VertexBuffer?)

    fun getNativeContext(): NativeGL3Context

    /** The native context, under the name the engine's renderers use. */
    fun getGraphic(): NativeGL3Context = getNativeContext()

    /** The native context, under the name the engine's renderers use. */
    fun getRenderContext(): NativeGL3Context = getNativeContext()
}
