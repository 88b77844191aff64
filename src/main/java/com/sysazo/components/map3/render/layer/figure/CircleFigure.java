/*
 * Draws a filled circle, with an optional outline, at a geographic center and a radius in meters,
 * using a shared unit-circle vertex table and a color buffer for each instance. GPU objects are
 * created lazily on render, rebuilt after onUnload drops them, and freed through the graphic
 * context in dispose. The color setters only write bytes and raise needsUpload, and the
 * synchronized render pushes those colors to the vertex buffer before drawing. Each frame the unit
 * circle is moved to the center's ground position and scaled by the radius converted to pixels.
 */
package com.sysazo.components.map3.render.layer.figure;

import app.geo2.GeoUtils;
import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.BlendFactor;
import app.map.gl.DateTimeUtils;
import app.map.gl.GraphicContext;
import app.map.gl.Mesh;
import app.map.gl.PrimitiveType;
import app.map.gl.UnlitColorMaterial;
import app.map.gl.VertexBuffer;

import geometry.Mat4;
import map.geometry.RgbaFloatColor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public final class CircleFigure extends MapFigure {

    public static final int DEFAULT_CENTER_COLOR = Color.argb(64, 255, 0, 64);

    public static final int DEFAULT_LINE_COLOR = Color.argb(255, 255, 0, 64);

    /**
     * Shared by every instance: vertex 0 is the center (0, 0) and vertices 1 to 129 lie on the
     * unit circle, with the last one repeating the first to close the fan.
     */
    public static final FloatBuffer CIRCLE_VERTICES;

    public final float[] DEFAULT_OUTLINE_COLOR = {1.0f, 0.0f, 0.0f, 1.0f};

    public final float scale = 1.0f;

    public UnlitColorMaterial shapeRenderer;
    public VertexBuffer vertexBuffer;

    public Mesh outlinePrimitive;
    public Mesh fillPrimitive;
    public float lineWidth = 0;

    public final NTGeoLocation center = new NTGeoLocation();

    public float radius = 0;

    // 中心1頂点と円周129頂点分のRGBA
    public final ByteBuffer colorBuffer = ByteBuffer.allocateDirect(4 * 130);

    public boolean needsUpload = true;

    public NTGeoRect geoRect;

    public CircleFigure(Context context) {
        super(context, true);

        setCenterColor(DEFAULT_CENTER_COLOR);
        setEdgeColor(DEFAULT_LINE_COLOR);

        // Built once from the default center and a zero radius, and isInGeoRect tests only this
        // rectangle.
        geoRect = GeoUtils.rectAround(center, radius);
    }

    static {
        final int segments = 128;
        final float[] vertices = new float[(segments + 2) * 2];
        vertices[0] = 0;
        vertices[1] = 0;
        for (int i = 0; i <= segments; i++) {
            final double rate = (Math.PI * 2 * i / segments);
            vertices[(i + 1) * 2] = (float) Math.sin(rate);
            // x uses sine and y uses cosine, so i = 0 gives (0, 1) and i = 32 gives (1, 0),
            // running clockwise when y points up.
            vertices[(i + 1) * 2 + 1] = (float) Math.cos(rate);
        }
        CIRCLE_VERTICES = DateTimeUtils.toFloatBuffer(vertices);
    }

    @Override
    public final void destroy() {
        // not implement.
    }

    @Override
    public final void onUnload() {
        // Only drops the references without going through the graphic context, so createResources
        // rebuilds everything on the next render.
        shapeRenderer = null;
        vertexBuffer = null;

        outlinePrimitive = null;
        fillPrimitive = null;
    }

    @Override
    public final void dispose(GraphicContext gc) {
        gc.destroyMaterial(shapeRenderer);
        shapeRenderer = null;

        gc.destroyVertexBuffer(vertexBuffer);
        vertexBuffer = null;

        gc.destroyMesh(outlinePrimitive);
        outlinePrimitive = null;

        gc.destroyMesh(fillPrimitive);
        fillPrimitive = null;
    }

    @Override
    public final boolean isInGeoRect(NTGeoRect geoRect) {
        return this.geoRect.intersects(geoRect);
    }

    public final synchronized void setCenterColor(int centerColor) {
        colorBuffer.put(0, (byte) Color.red(centerColor));
        colorBuffer.put(1, (byte) Color.green(centerColor));
        colorBuffer.put(2, (byte) Color.blue(centerColor));
        colorBuffer.put(3, (byte) Color.alpha(centerColor));
        needsUpload = true;
    }

    public final synchronized void setEdgeColor(int edgeColor) {
        // Rim vertex i takes bytes (i + 1) * 4 to (i + 1) * 4 + 3, and for i = 128 that is 516 to
        // 519, the end of the 520-byte buffer.
        for (int i = 0; i <= 128; i++) {
            colorBuffer.put((i + 1) * 4, (byte) Color.red(edgeColor));
            colorBuffer.put((i + 1) * 4 + 1, (byte) Color.green(edgeColor));
            colorBuffer.put((i + 1) * 4 + 2, (byte) Color.blue(edgeColor));
            colorBuffer.put((i + 1) * 4 + 3, (byte) Color.alpha(edgeColor));
        }
        needsUpload = true;
    }

    public final void createResources(GraphicContext gc) {
        if (shapeRenderer == null) {
            shapeRenderer = gc.createUnlitColorMaterial();
        }

        if (vertexBuffer == null) {
            // There are 130 vertices, and the positions are 2 floats read from the static table
            // with an 8-byte stride (Float.SIZE / 8 * 2 = 4 * 2).
            vertexBuffer = gc.createMeshWithColors(130,
                    new VertexBuffer.PositionAttribute(CIRCLE_VERTICES, 2, Float.SIZE / 8 * 2),
                    new VertexBuffer.ColorByteAttribute(colorBuffer));
        }

        // Fill and outline are created as a pair over the same vertex buffer, so they share
        // positions and colors.
        if (fillPrimitive == null && outlinePrimitive == null) {
            fillPrimitive = gc.createMesh(PrimitiveType.TRIANGLE_FAN, vertexBuffer);
            outlinePrimitive = gc.createMeshRange(2, 128, PrimitiveType.LINE_LOOP, vertexBuffer);
        }
    }

    @Override
    public final synchronized void onRender(GraphicContext gc, RenderCallback callback) {
        GLCameraWrapper camera = ((MapRenderer) callback).viewport;
        camera.setProjectionPerspective();
        createResources(gc);
        // Colors are uploaded on the first render and after each color change, and then the flag is cleared.
        if (needsUpload) {
            vertexBuffer.draw(gc, new VertexBuffer.ColorByteAttribute(colorBuffer));
            needsUpload = false;
        }

        // Calculate the position and scale of the circle.

        final PointF p2 = camera.worldToGround(center);

        // Example: a radius of 100 m at 2 m per pixel gives r = 50, the factor applied to the unit
        // circle below.
        final float ppm = GeoUtils.metersPerPixel(camera.getTileZoomLevel(), camera.getTileSize(), center);
        final float r = radius / ppm * scale;

        // The cached matrix is shared, so it is reset before the translate and scale are applied.
        final Mat4 m = gc.getCache();
        m.reset();
        m.translate(p2.x, p2.y);
        m.scale(r, r);

        shapeRenderer.setMatrices(gc, m, camera.getModelViewMatrix(), camera.getProjectionMatrix());

        gc.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);

        shapeRenderer.setColor(new RgbaFloatColor(-1));
        shapeRenderer.setSolid(false);
        shapeRenderer.setMesh(fillPrimitive);
        shapeRenderer.draw(gc);

        // The outline is drawn only for a positive width, with the fixed DEFAULT_OUTLINE_COLOR
        // passed to the material.
        if (lineWidth > 0) {
            gc.setLineWidth(lineWidth);
            shapeRenderer.setColor(new RgbaFloatColor(DEFAULT_OUTLINE_COLOR[0], DEFAULT_OUTLINE_COLOR[1], DEFAULT_OUTLINE_COLOR[2], DEFAULT_OUTLINE_COLOR[3]));
            shapeRenderer.setSolid(true);
            shapeRenderer.setMesh(outlinePrimitive);
            shapeRenderer.draw(gc);
        }

        // Blend factors are reset to ONE / ONE_MINUS_SRC_ALPHA so that later draws in the frame do
        // not inherit SRC_ALPHA.
        gc.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
    }
}
