/*
 * Wraps a GPU texture and a material to draw textured quads. A texture comes either from a
 * caller's bitmap or from a drawable resource. Resource textures are shared through a
 * TextureRegistry keyed by resource id with a reference count, and prepare drops this sprite's
 * hold, destroying the texture only when the count reaches zero. drawRect writes corner
 * coordinates into static buffers, copies them into the context's cached quad mesh, and hands off
 * to drawInternal, which loads colour, tint and matrices into the material and draws.
 */
package app.map.marker;

import app.map.gl.Mesh;
import app.map.gl.Texture;
import app.map.gl.Texture.TextureOptions;
import app.map.gl.Texture2DWrapper;
import app.map.gl.DateTimeUtils;
import app.map.gl.GraphicContext;
import app.map.gl.VertexBufferWrapper;
import app.map.gl.VertexBufferWrapper.BufferInfo;
import app.map.gl.Material;
import app.map.marker.TextureRegistry.TextureRef;

import map.geometry.RgbaFloatColor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.opengl.GLES20;
import android.util.SparseArray;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import geometry.Mat4;

import java.nio.FloatBuffer;

public class TextureSprite {

    /**
     * Four x,y corners each, shared by every instance; each drawRect overwrites them before
     * copying them to the GPU.
     */
    public static final FloatBuffer vertexBuffer = DateTimeUtils.toFloatBuffer(new float[8]);
    public static final FloatBuffer texCoordBuffer = DateTimeUtils.toFloatBuffer(new float[8]);
    /**
     * Non-null only for resource-backed sprites; updateBitmap refuses to run when it is set.
     */
    public TextureRegistry registry;
    /**
     * Integer.MIN_VALUE marks a sprite built from a bitmap, which makes prepare skip the registry
     * bookkeeping.
     */
    public int resourceId = Integer.MIN_VALUE;
    public Texture texture;
    /**
     * imageWidth and imageHeight are filled from getTexId and getTexFormat, while texWidth and
     * texHeight come from the texture's own dimensions.
     */
    public int imageHeight;
    public int imageWidth;
    public Material drawer;
    /**
     * Multiply (r, g, b, alpha) and add (addR to addA) colour terms, rebuilt into RgbaFloatColor
     * on every draw; the defaults leave texels unchanged.
     */
    public float alpha = 1.0f;
    public float colorR = 1.0f;
    public float colorG = 1.0f;
    public float colorB = 1.0f;
    public float addR = 0.0f;
    public float addG = 0.0f;
    public float addB = 0.0f;
    public float addA = 0.0f;
    /**
     * Passed to the material as its colour matrix on each draw.
     */
    public Mat4 tint = new Mat4(0);
    public int texHeight;
    public int texWidth;
    public float scaleX;
    public float scaleY;

    public TextureSprite(Context context, GraphicContext graphicContext, int resId, TextureRegistry handler) {
        this(context, graphicContext, resId, handler, new TextureOptions());
    }

    public TextureSprite(Context context, GraphicContext graphicContext, int resId, TextureRegistry registry, TextureOptions options) {
        // A registry is required on this path, because the texture is looked up and counted by
        // resource id.
        if (registry == null) {
            throw new RuntimeException("Unsupport TextureHandler subImage");
        }
        this.registry = registry;
        this.resourceId = resId;
        TextureRef mTextureRef;
        boolean exists = this.registry.textures.get(resId) != null;
        SparseArray<TextureRef> regiTextures = registry.textures;
        Texture texture = null;
        if (exists) {
            // 登録済みのテクスチャーを共有する
            if (regiTextures.get(resId) != null) {
                mTextureRef = regiTextures.get(resId);

                // A second sprite on the same id raises the count from 1 to 2, so the first
                // prepare call keeps the texture alive.
                mTextureRef.refCount++;
                texture = mTextureRef.texture;
            }
            this.texture = texture;
            this.imageWidth = this.texture.getTexId();
            this.imageHeight = this.texture.getTexFormat();
            this.texWidth = this.texture.getTexWidth();
            this.texHeight = this.texture.getTexHeight();
            // computeScale divides the image-size fields by the texture sizes, the same way upload
            // does.
            this.scaleX = computeScale(this.imageWidth, this.texWidth);
            this.scaleY = computeScale(this.imageHeight, this.texHeight);
        } else {
            Bitmap bitmap;
            try {
                Drawable drawable = context.getResources().getDrawable(resId);
                // Vector drawables have no pixels to decode, so they are rasterized onto a canvas
                // at their intrinsic size.
                if (drawable instanceof VectorDrawable) {
                    bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                } else {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                }
            } catch (Resources.NotFoundException e) {
                // A missing resource leaves texture null with a material only, so drawInternal
                // draws nothing for this sprite.
                drawer = graphicContext.createMorphingTextureMaterial();
                return;
            }
            upload(graphicContext, bitmap, options);
            if (bitmap != null) {
                // Once uploaded, the sprite keeps only the texture, so the decoded bitmap is
                // recycled here.
                bitmap.recycle();
            }
            Texture mTexture = this.texture;
            if (regiTextures.get(resId) == null) {
                // The first holder registers the texture with a count of 1.
                mTextureRef = new TextureRef();
                mTextureRef.texture = mTexture;
                regiTextures.put(resId, mTextureRef);
                mTextureRef.refCount++;
            }
        }
        this.drawer = graphicContext.createMorphingTextureMaterial();
    }

    public TextureSprite(GraphicContext graphicContext, Bitmap bitmap) {
        this(graphicContext, bitmap, new TextureOptions());
    }

    public TextureSprite(GraphicContext graphicContext, Bitmap bitmap, TextureOptions params) {
        upload(graphicContext, bitmap, params);
        this.drawer = graphicContext.createMorphingTextureMaterial();
    }

    public static void fillQuad(FloatBuffer buffer, float l, float t, float r, float b) {
        // Absolute puts leave the buffer position at 0. Corners go in the order left-top,
        // left-bottom, right-bottom, right-top; (0,0,4,2) gives 0,0, 0,2, 4,2, 4,0.
        buffer.put(0, l).put(1, t);
        buffer.put(2, l).put(3, b);
        buffer.put(4, r).put(5, b);
        buffer.put(6, r).put(7, t);
    }

    public static float computeScale(int imageSize, int textureSize) {
        // The ratio is reduced by 0.001 unless it is exactly 1: an image size of 100 on a texture
        // of 128 gives 0.78125 - 0.001 = 0.78025.
        float scale = ((float) imageSize) / ((float) textureSize);
        if (1.0f != scale) {
            return scale - 0.001f;
        }
        return 1.0f;
    }

    public int getWidth() {
        return this.imageWidth;
    }

    public int getHeight() {
        return this.imageHeight;
    }

    public void prepare(GraphicContext graphicContext) {
        // Resource-backed sprite: release one reference and destroy the texture only when no
        // holder remains.
        if (this.resourceId != Integer.MIN_VALUE) {
            TextureRegistry registry = this.registry;
            // With no registry entry, only the material is destroyed and the texture itself is
            // left alone.
            if (registry.textures.get(this.resourceId) == null) {
                this.texture = null;
                this.drawer.setTexture(null);
                graphicContext.destroyMaterial(this.drawer);
                return;
            } else {
                SparseArray<TextureRef> regiTextures = registry.textures;
                TextureRef mTextureRef = regiTextures.get(this.resourceId);
                // Example: with a count of 2, the first call leaves 1 and returns early; the
                // second leaves 0, removes the entry and falls through to destroy the texture.
                if (mTextureRef.refCount > 0) {
                    mTextureRef.refCount--;
                }
                if (mTextureRef.refCount > 0) {
                    // まだ他から参照されているのでテクスチャーは解放しない
                    this.texture = null;
                    this.drawer.setTexture(null);
                    graphicContext.destroyMaterial(this.drawer);
                    return;
                } else {
                    regiTextures.remove(this.resourceId);
                }
            }
        }
        // Bitmap-built sprites, and the last holder of a resource texture, free both GPU objects
        // here.
        graphicContext.destroyTexture(this.texture);
        this.texture = null;
        graphicContext.destroyMaterial(this.drawer);
        this.drawer = null;
    }

    public final void upload(GraphicContext graphicContext, Bitmap bitmap, TextureOptions options) {
        // A null bitmap leaves every field as it was, including a null texture.
        if (bitmap == null) {
            return;
        }
        Texture2DWrapper texture = graphicContext.createTexture(bitmap, options);
        this.texture = texture;
        this.imageWidth = texture.getTexId();
        this.imageHeight = texture.getTexFormat();
        this.texWidth = this.texture.getTexWidth();
        this.texHeight = this.texture.getTexHeight();
        this.scaleX = computeScale(this.imageWidth, this.texWidth);
        this.scaleY = computeScale(this.imageHeight, this.texHeight);
    }

    public final void drawRect(GraphicContext graphicContext, NTNvProjectionCamera projectionCamera, float x, float y, float w, float h, float dx, float dy, float dw, float dh, boolean center) {
        // Source rectangle values are in texture pixels: x = 0 and w = 100 on a 128-wide texture
        // gives u from 0 to 0.78125.
        float tw = (float) this.texWidth;
        float th = (float) this.texHeight;
        fillQuad(texCoordBuffer, x / tw, y / th, (x + w) / tw, (y + h) / th);
        if (center) {
            // With center set, (dx, dy) is the quad's middle: dw = 40 moves the left edge 20 to
            // the left.
            dx -= dw / 2.0f;
            dy -= dh / 2.0f;
        }
        fillQuad(vertexBuffer, dx, dy, dx + dw, dy + dh);
        projectionCamera.setProjectionOrtho2D();
        Mesh m = graphicContext.getCachedQuadPos();
        VertexBufferWrapper bufferPosition = (VertexBufferWrapper) m.getVertexBuffer();
        BufferInfo vertexBufferInfo = bufferPosition.getPositions();
        // The copy happens only when a vertex is 8 bytes, matching the two floats per corner in
        // the static buffers; count × 8 bytes are copied from each buffer.
        if (vertexBufferInfo.getStride() == 8) {
            GLES20.glBindBuffer(34962, vertexBufferInfo.getVboPtr());
            GLES20.glBufferSubData(34962, 0, bufferPosition.getCount() * 8, vertexBuffer);
        }
        bufferPosition = (VertexBufferWrapper) m.getVertexBuffer();
        BufferInfo textureBufferInfo = bufferPosition.getUvs();
        // A mesh without a UV buffer keeps its existing texture coordinates.
        if (textureBufferInfo != null && textureBufferInfo.getStride() == 8) {
            GLES20.glBindBuffer(34962, textureBufferInfo.getVboPtr());
            GLES20.glBufferSubData(34962, 0, bufferPosition.getCount() * 8, texCoordBuffer);
        }
        // The model matrix is null, leaving only the camera's model-view and the orthographic
        // projection set above.
        draw(graphicContext, projectionCamera, null, m);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public final void drawSized(GraphicContext graphicContext, NTNvProjectionCamera projectionCamera, float dw, float dh, boolean center) {
        // The two floats passed in become the destination position; the source and destination
        // sizes are both imageWidth × imageHeight, taken from the origin.
        float w = (float) this.imageWidth;
        float h = (float) this.imageHeight;
        drawRect(graphicContext, projectionCamera, 0.0f, 0.0f, w, h, dw, dh, w, h, center);
    }

    public final void draw(GraphicContext graphicContext, NTNvProjectionCamera projectionCamera, Mat4 matrix, Mesh renderState) {
        drawInternal(graphicContext, projectionCamera, matrix, renderState, this.drawer);
    }

    public final void drawInternal(GraphicContext graphicContext, NTNvProjectionCamera projectionCamera, Mat4 matrix, Mesh renderState, Material render) {
        // Drawing is skipped quietly after prepare, after a missing resource, or when no mesh is
        // given.
        if (this.texture != null && renderState != null && render != null) {
            Mat4 modelViewMatrix = projectionCamera.getModelViewMatrix();
            Mat4 projectionMatrix = projectionCamera.getProjectionMatrix();

            render.setTexture(this.texture);
            render.setColor(new RgbaFloatColor(this.colorR, this.colorG, this.colorB, this.alpha));
            render.setColorOffset(new RgbaFloatColor(this.addR, this.addG, this.addB, this.addA));
            render.setColorMatrix(this.tint);
            render.setMesh(renderState);
            // The texture, colours, tint and mesh must be set before setMatrix and draw so this
            // call uses them.
            render.setMatrix(graphicContext, matrix, modelViewMatrix, projectionMatrix);// 描画
            render.draw(graphicContext);
        }
    }

    public final boolean updateBitmap(GraphicContext graphicContext, Bitmap bitmap) {
        // A registry-backed texture may be held by other sprites, so rewriting it here is refused
        // with an exception.
        if (this.registry != null) {
            throw new RuntimeException("Unsupport TextureHandler subImage");
        } else if (bitmap == null) {
            // Returns false without touching the texture for a null bitmap or a sprite with no
            // texture.
            return false;
        } else {
            if (this.texture == null) {
                return false;
            }
            if (!this.texture.updateFromBitmap(graphicContext, bitmap)) {
                // 既存のテクスチャーに書き込めないときは作り直す
                TextureOptions mParams = this.texture.getOptions();
                prepare(graphicContext);
                upload(graphicContext, bitmap, mParams);
                this.drawer = graphicContext.createMorphingTextureMaterial();
                return true;
            } else {
                // The texture was rewritten in place, so texWidth and texHeight are kept and only
                // the image-size fields and scales are refreshed.
                this.imageWidth = this.texture.getTexId();
                this.imageHeight = this.texture.getTexFormat();
                this.scaleX = computeScale(this.imageWidth, this.texWidth);
                this.scaleY = computeScale(this.imageHeight, this.texHeight);
                return true;
            }
        }
    }
}
