/*
 * Contract for a map marker: report its size, prepare against a graphics context, draw with a
 * camera and matrix, project an anchor to a PointF, and set alpha.
 */
package app.map.marker;

import traffic.regulation.Anchor;

import app.map.gl.GraphicContext;

import android.graphics.PointF;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import geometry.Mat4;

public interface MarkerRenderer {

    int getWidth();

    int getHeight();

    void prepare(GraphicContext graphicContext);

    void draw(GraphicContext graphicContext, NTNvProjectionCamera camera, Mat4 matrix);

    PointF project(Anchor position);

    void setAlpha(float alpha);
}
