/*
 * Base for a class that keeps stroke painters in a map keyed by integer and makes new ones through
 * createPainter.
 */
package map.overlay;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.HashMap;

public abstract class StrokePainterRegistry {

    public final HashMap<Integer, INTNvGLStrokePainter> painters = new HashMap<>();

    public abstract INTNvGLStrokePainter createPainter();
}
